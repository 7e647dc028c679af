// Stand-in for Firebase Cloud Messaging's service and message (com.google.firebase.messaging). No push
// arrives from Firebase here; a test builds a RemoteMessage with RemoteMessage.Builder and hands it to the
// app's service's onMessageReceived (or a new token to onNewToken), or hands the service the intent a push
// arrives in (handleIntent), where the SDK's own part runs: a message with a notification part is shown by
// the SDK on the channel the manifest names, as it is while the app is in the background, and its tap starts
// the launcher activity with the message's data as extras; a data-only message goes to onMessageReceived.
package com.google.firebase.messaging

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }

    fun handleIntent(intent: Intent) {
        val extras = intent.extras ?: return
        val data = extras.keySet().filter { !it.startsWith("gcm.") }.associateWith { extras.get(it).toString() }
        val title = extras.getString("gcm.notification.title")
        val body = extras.getString("gcm.notification.body")
        if (title == null && body == null) {
            onMessageReceived(RemoteMessage(data))
            return
        }
        val channel = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            ?.getString("com.google.firebase.messaging.default_notification_channel_id") ?: "fcm_fallback_notification_channel"
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
        data.forEach { (k, v) -> launch.putExtra(k, v) }
        val tap = PendingIntent.getActivity(this, data.hashCode(), launch,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(tap)
            .build()
        NotificationManagerCompat.from(this).notify(System.currentTimeMillis().toInt(), notification)
    }

    final override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage internal constructor(val data: Map<String, String>) {
    // to: the address the message is sent to (here, any).
    class Builder(to: String) {
        private val data = LinkedHashMap<String, String>()
        fun addData(key: String, value: String) = apply { data[key] = value }
        fun build() = RemoteMessage(data.toMap())
    }
}
