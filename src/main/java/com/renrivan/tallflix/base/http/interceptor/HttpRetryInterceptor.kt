/*
 * Retries a request that returned a non-2xx response, up to maxRetryTimes more times. It waits
 * retryInterval milliseconds before each retry, but only off the main thread. With the defaults,
 * one request can make up to 4 calls.
 */
package com.renrivan.tallflix.base.http.interceptor

import android.os.Looper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HttpRetryInterceptor(private val retryInterval: Long = 1000, private val maxRetryTimes: Int = 3) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        var tryCount = 0
        try {
            // An exception from the first proceed() escapes as thrown. An exception inside the
            // loop is printed and replaced by a bare IOException.
            while (!response.isSuccessful && tryCount < maxRetryTimes) {
                if (Looper.getMainLooper().thread != Thread.currentThread()) {
                    Thread.sleep(retryInterval)
                }
                tryCount++
                response.close()
                response = chain.proceed(request)
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        throw IOException()
    }
}
