/*
 * Adds the app's identifying headers to every outgoing request and otherwise passes the request
 * through unchanged. intercept builds a fresh header set on each call through addHeader. The
 * bearer token comes from UserManager and the cid from DeviceManager, so a changed token or cid is
 * sent on the very next request. touristLogin and the URL checks are helpers that work on their
 * own and do not depend on intercept.
 */
package com.renrivan.tallflix.base.http.interceptor

import com.blankj.utilcode.util.StringUtils
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.http.loginApiService
import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.base.model.req.TouristLoginReq
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class HttpHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // headers() replaces the request's entire header set, so headers that an earlier stage put
        // on the request are not kept.
        var originalResponse = chain.proceed(originalRequest.newBuilder().headers(addHeader()).build())
        return originalResponse
    }

    /**
     * If DeviceManager.cid is null, toString() sends the literal text "null" as x-cid.
     */
    private fun addHeader(): Headers {
        return Headers.Builder()
                .add("Authorization", "Bearer ${UserManager.getAuthorization()}")
                .add("x-cid", DeviceManager.cid.toString())
                .add("x-appidentifier", "com.star.tallflix.android")
                .add("x-appname", StringUtils.getString(R.string.app_name))
                .add("x-appversion", "1.1.9")
                .add("x-os", "Android")
                .add("x-preview", "false")
                .add("x-test", "0")
                .build()
    }

    /**
     * Runs the tourist login call synchronously on the calling thread. The ongoing flag is cleared
     * before execute(), and a missing body is thrown as IOException so callers handle it like a
     * network failure.
     */
    private fun touristLogin(): ApiResponse<UserRes> {
        val call = loginApiService.touristLogin(TouristLoginReq(BaseApplication.instance.getFcmToken()))
        UserManager.isTouristLoginOnGoing = false
        val response = call.execute().body()
        if (response == null) {
            throw IOException("Login response is null")
        }
        return response
    }

    /**
     * Uses substring matching, so the host and any query string do not affect the result.
     */
    private fun isDiscoverPageUrl(originalUrl: String): Boolean {
        return originalUrl.contains("/api/v1/dramaapp/home/platformhome") || originalUrl.contains("/api/v1/dramaapp/home/waterfallflow")
    }

    private fun isTouristLoginUrl(originalUrl: String): Boolean {
        return originalUrl.contains("/api/v1/userapp/user/tourist/login")
    }

    private fun isCheckUpdate(originalUrl: String): Boolean {
        return originalUrl.contains("/api/v1/configapp/appversion/newversion")
    }
}
