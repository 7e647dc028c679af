// Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks): the real one asks Facebook's servers
// whether this install came from an ad that carried a deep link. Those servers can't be reached: an install here
// has a deferred link only when a test's own call sets one (deferredLink); otherwise the handler hears null.
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {
    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        /** The deferred link of this install; only a test's own call sets it. */
        @JvmStatic
        var deferredLink: Uri? = null

        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            completionHandler.onDeferredAppLinkDataFetched(deferredLink?.let { AppLinkData(it) })
        }
    }
}
