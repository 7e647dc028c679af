/*
 * Checks how MyFirebaseMessagingService handles data messages, notification messages and new
 * tokens. With a logged-in user, a push's Link opens at once. Without one, the link is parked in
 * DeepLinkManager.pushUrl and opened once the app's start has finished its tourist login. Each
 * test begins with no user and no parked link, and ends by clearing pending links through TestApp,
 * because these managers are objects shared across tests.
 */
package com.renrivan.tallflix.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.manager.DeepLinkManager
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import com.renrivan.tallflix.view.webview.view.WebBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }

        const val LINK = "tallflix:///web/http://127.0.0.1/push-page"
    }

    /**
     * A getter, so each use sets up a new service instance.
     */
    private val service get() = Robolectric.setupService(MyFirebaseMessagingService::class.java)

    @Before
    fun noUser() {
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        DeepLinkManager.pushUrl = null
    }

    @After
    fun noPendingLink() = TestApp.clearPendingLinks()

    @Test
    fun pushWhileLoggedInOpensItsLinkAtOnce() {
        touristLogin()
        service.onMessageReceived(RemoteMessage.Builder("x").addData("Link", LINK).build())
        val intent = shadowOf(TestApp.app).nextStartedActivity!!
        assertEquals(WebBaseActivity::class.java.name, intent.component?.className)
        assertEquals("http://127.0.0.1/push-page", intent.getStringExtra(WebBaseActivity.URL))
        // A link that opens at once leaves nothing parked.
        assertNull(DeepLinkManager.pushUrl)
    }

    @Test
    fun pushBeforeLoginIsOpenedOnceAfterTheStartsTouristLogin() {
        service.onMessageReceived(RemoteMessage.Builder("x").addData("Link", LINK).build())
        // Without a user the link is only parked; no activity starts yet.
        assertEquals(LINK, DeepLinkManager.pushUrl)
        assertNull(shadowOf(TestApp.app).nextStartedActivity)

        // Launching and settling the app's start performs the tourist login against the server,
        // after which the parked link is routed to WebBaseActivity.
        val shown = TestApp.settle(TestApp.launch())
        assertTrue(shown is WebBaseActivity)
        assertEquals("http://127.0.0.1/push-page", shown.intent.getStringExtra(WebBaseActivity.URL))
        // used up: a later login doesn't open it again
        assertNull(DeepLinkManager.pushUrl)
    }

    @Test
    fun notificationOnTheAppsChannelOpensTheLinkFromTheStart() {
        // An intent shaped like a notification message: a title and body under gcm.notification
        // keys, plus the Link data extra.
        service.handleIntent(Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.notification.title", "New episode").putExtra("gcm.notification.body", "Watch now")
            .putExtra("Link", LINK))
        val manager = TestApp.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("push_channel_activity", notification.channelId)
        // The channel must exist on the notification manager, not just be named on the
        // notification.
        assertTrue(manager.getNotificationChannel("push_channel_activity") != null)

        // the tap: the launcher with the message's data, then the app's start routes the link
        val tap = shadowOf(notification.contentIntent).savedIntent
        // Starting the notification's saved content intent plays the part of the user's tap; the
        // app's start then routes the Link from its extras.
        val shown = TestApp.settle(TestApp.start(tap))
        assertTrue(shown is WebBaseActivity)
        assertEquals("http://127.0.0.1/push-page", shown.intent.getStringExtra(WebBaseActivity.URL))
    }

    @Test
    fun newTokenIsTheOneTheLoginSends() {
        // The token passed to onNewToken is the one UserManager.getFcmToken returns afterwards.
        service.onNewToken("token-42")
        assertEquals("token-42", UserManager.getFcmToken())
    }
}
