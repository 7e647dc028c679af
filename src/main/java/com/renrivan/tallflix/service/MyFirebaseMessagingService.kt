/*
 * Handles Firebase Cloud Messaging callbacks for the app. A data message carrying a "Link" value
 * is routed right away when the user is logged in, or stored on DeepLinkManager to be handled
 * later. Each refreshed token overwrites the one kept on the application instance.
 */
package com.renrivan.tallflix.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.manager.DeepLinkManager
import com.renrivan.tallflix.manager.ParseRouteManager

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // An empty data map skips the block entirely. Any exception thrown while reading or
        // routing the link is caught and printed, so it never escapes this callback.
        message.data.takeIf { it.isNotEmpty() }?.runCatching {
            val pushUrl = get("Link")
            if (!pushUrl.isNullOrEmpty()) {
                // 已登录则直接处理，否则先保存待登录后处理
                if (UserManager.isLogin) {
                    ParseRouteManager.dealPushUrl(pushUrl)
                } else {
                    DeepLinkManager.pushUrl = pushUrl
                }
            }
        }?.onFailure {
            it.printStackTrace()
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        BaseApplication.getInstance().fcmToken = token
    }

}
