/*
 * Checks that HttpExceptionHandle.handleException turns a timeout and an unknown host into error
 * results whose code comes from ApiError and whose user message is a string resource. The messages
 * are resolved through the Robolectric application context, so the comparison follows the test's
 * resources.
 */
package com.renrivan.tallflix.base.http

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.http.bean.ApiError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class HttpExceptionHandleTest {

    @Test
    fun timeoutAndUnknownHostMapToTheirMessages() {
        val context = ApplicationProvider.getApplicationContext<Context>()

        val timeout = HttpExceptionHandle.handleException(SocketTimeoutException("read timed out"))
        assertEquals(ApiError.TIMEOUT_ERROR.key, timeout.errCode)
        assertEquals(context.getString(R.string.base_timeout_api_error), timeout.errorMsg)
        // The exception's own message is kept as the log text, apart from the message shown to the
        // user.
        assertEquals("read timed out", timeout.errorLog)

        val noHost = HttpExceptionHandle.handleException(UnknownHostException())
        assertEquals(ApiError.NETWORK_ERROR.key, noHost.errCode)
        assertEquals(context.getString(R.string.base_net_api_error), noHost.errorMsg)
    }
}
