/*
 * Turns any request failure into an ApiException whose code and message come from an ApiError
 * category. The checks run in order and the first matching type wins. Connection, SSL and
 * unknown-host failures become NETWORK_ERROR, JSON and parse failures become PARSE_ERROR, and both
 * timeout types become TIMEOUT_ERROR.
 */
package com.renrivan.tallflix.base.http

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.renrivan.tallflix.base.http.bean.ApiError
import com.renrivan.tallflix.base.http.bean.ApiException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object HttpExceptionHandle {

    fun handleException(e: Throwable?): ApiException {
        if (e != null) {
            // Retrofit raises HttpException for non-2xx responses, and these count as network
            // errors.
            if (e is HttpException) {
                return ApiException(ApiError.NETWORK_ERROR, e)
            }

            if (e is JsonParseException
                || e is JSONException
                || e is ParseException
                || e is MalformedJsonException
            ) {
                return ApiException(ApiError.PARSE_ERROR, e)
            }

            if (e is ConnectException) {
                return ApiException(ApiError.NETWORK_ERROR, e)
            }

            if (e is SSLException) {
                return ApiException(ApiError.NETWORK_ERROR, e)
            }

            if (e is ConnectTimeoutException) {
                return ApiException(ApiError.TIMEOUT_ERROR, e)
            }

            // For example, a read past the 15-second timeout throws this and yields code 10006.
            if (e is SocketTimeoutException) {
                return ApiException(ApiError.TIMEOUT_ERROR, e)
            }

            if (e is UnknownHostException) {
                return ApiException(ApiError.NETWORK_ERROR, e)
            }

            // An ApiException already carries its code and message, so it is returned as it is.
            if (e is ApiException) {
                return e
            }

            return ApiException(ApiError.UNKNOWN, e)
        } else {
            // Null input still yields UNKNOWN, with a null cause and a null errorLog.
            return ApiException(ApiError.UNKNOWN, e)
        }
    }
}
