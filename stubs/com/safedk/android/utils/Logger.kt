// Stand-in for SafeDK's Logger (com.safedk.android.utils): the instrumentation left in the app's code logs
// through it; here that goes to logcat.
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(message: String) {
        Log.d("SafeDK", message)
    }
}
