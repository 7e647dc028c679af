// Stand-in for SafeDK's DetectTouchUtils (com.safedk.android.analytics.brandsafety): the real one watches
// touches on an ad SDK's views to tell which ad was clicked. No ad SDK draws views here, so there is nothing
// to watch and the call does nothing.
package com.safedk.android.analytics.brandsafety

import android.view.MotionEvent
import android.view.View

object DetectTouchUtils {
    @JvmStatic
    fun viewOnTouch(sdkPackageName: String, view: View, event: MotionEvent?) {
    }
}
