/*
 * Sets the app icon badge count on the main thread. Rapid calls are collapsed into one update
 * after 200 ms, and further attempts stop once an update reports failure.
 */
package com.renrivan.tallflix.utils.badger;

import android.os.Handler;
import android.os.Looper;

import com.renrivan.tallflix.ShortcutBadger;
import com.renrivan.tallflix.base.base.BaseApplication;

public class BadgerUtil {
    private static Handler handler;
    private static boolean support = true;

    public static void updateBadgerCount(final int unreadCount){
        try {
            if(!support){
                return;
            }

            if(handler == null){
                handler = new Handler(Looper.getMainLooper());
            }
            // Drops any pending update, so only the last count requested within the 200 ms window
            // is applied.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                // Negative counts are clamped, so a request for -3 shows 0.
                int count = unreadCount < 0 ? 0 : unreadCount;
                if(!ShortcutBadger.applyCount(BaseApplication.instance,count)){
                    // The flag is static, so once it is false every later call returns at the top.
                    support = false;
                }
            },200);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
