// Stand-in for Firebase Cloud Messaging's service and message (com.google.firebase.messaging). No push
// arrives from Firebase here; a test builds a RemoteMessage with RemoteMessage.Builder and hands it to the
// app's service's onMessageReceived (or a new token to onNewToken).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }

    final override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage private constructor(val data: Map<String, String>) {
    // to: the address the message is sent to (here, any).
    class Builder(to: String) {
        private val data = LinkedHashMap<String, String>()
        fun addData(key: String, value: String) = apply { data[key] = value }
        fun build() = RemoteMessage(data.toMap())
    }
}
