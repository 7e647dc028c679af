/*
 * Builds Retrofit services on an OkHttp client with header and retry interceptors, 15-second
 * timeouts and no proxy. createService keeps one Retrofit per base URL. The first request for a
 * URL builds a new client and Gson converter, and later calls reuse them. One shared instance is
 * reached through the companion object.
 */
package com.renrivan.tallflix.base.http

import com.hjq.gson.factory.GsonFactory
import com.renrivan.tallflix.base.http.interceptor.HttpHeaderInterceptor
import com.renrivan.tallflix.base.http.interceptor.HttpRetryInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Proxy
import java.util.concurrent.TimeUnit

class HttpClientFactory {
    /**
     * The key is the exact base URL string, so two spellings of one host get separate clients.
     */
    private val cacheRetrofit: MutableMap<String, Retrofit> = LinkedHashMap()
    //拦截器
    fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(getHttpLoggingInterceptor()).addInterceptor(HttpHeaderInterceptor())
            .addInterceptor(HttpRetryInterceptor(500, 2))
            .connectTimeout(HTTP_SECONDS, TimeUnit.SECONDS)
            .readTimeout(HTTP_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(HTTP_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // NO_PROXY makes every connection go direct and ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY) //禁止抓包
        return builder.build()
    }
    //日志拦截器
    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // At level NONE this interceptor passes traffic through without logging anything.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    fun <ApiService> createService(baseUrl: String, apiService: Class<ApiService>): ApiService {
        val retrofit: Retrofit
        // On the first call the map is empty, so a Retrofit is built and stored.
        if (!cacheRetrofit.isEmpty()
            && cacheRetrofit.containsKey(baseUrl)
        ) {
            retrofit = cacheRetrofit[baseUrl]!!
        } else {
            retrofit = Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl).build()
            cacheRetrofit[baseUrl] = retrofit
        }
        return retrofit.create(apiService)
    }
    private object ApiFactoryHolder {
        val instance = HttpClientFactory()
    }
    companion object {
        const val HTTP_SECONDS = 15L
        private val gson = GsonFactory.getSingletonGson()
        //单例
        val instance: HttpClientFactory = ApiFactoryHolder.instance

    }
}
