/*
 * Registers a single high-importance channel, "push_channel_activity", on API 26 and above, using
 * the same string as its name and description. On earlier releases it does nothing. Calling it
 * again with the same ID does not add a second channel.
 */
package com.renrivan.tallflix.base.manager

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.base.BaseApplication

object NotificationManager {

    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // The fully qualified name avoids a clash with this object's own name.
        val notificationManager = BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val channel = NotificationChannel("push_channel_activity", BaseApplication.instance.getString(R.string.base_channel_activity), android.app.NotificationManager.IMPORTANCE_HIGH)
        channel.description = BaseApplication.instance.getString(R.string.base_channel_activity)
        notificationManager.createNotificationChannel(channel)
    }
}
