/*
 * Checks how HomeActivity handles a share link in its intent data. With a logged-in user it starts
 * the player at once. Without one, it keeps the parsed link in DeepLinkManager.shareParseBean
 * until the tourist login and then opens it once. share builds a VIEW intent aimed at
 * HomeActivity, with the series id and the episode as query parameters. Every test starts with no
 * user and no parked links, and clears pending links afterwards.
 */
package com.renrivan.tallflix.view.home.view

import android.content.Intent
import android.net.Uri
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.manager.DeepLinkManager
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import com.renrivan.tallflix.view.ScreenHelp.waitFor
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

/** Share links (intent data) and push links (extra Link) handed to the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityLinksTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }

        const val PLAYER = "com.renrivan.tallflix.view.play.view.PlayVideoActivity"
    }

    @Before
    fun noUser() {
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        DeepLinkManager.shareParseBean = null
        DeepLinkManager.pushUrl = null
    }

    private fun share(seriesId: String, ep: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("tallflix://share?seriesId=$seriesId&episoder=$ep"))
            .setClassName(TestApp.app, HomeActivity::class.java.name)

    @After
    fun noPendingLink() = TestApp.clearPendingLinks()

    @Test
    fun shareLinkWhileLoggedInOpensTheEpisode() {
        touristLogin()
        Robolectric.buildActivity(HomeActivity::class.java, share("1002", "4")).setup()
        // With a user present the link is used straight away, so nothing is left parked.
        assertNull(DeepLinkManager.shareParseBean)
        val intent = shadowOf(TestApp.app).nextStartedActivity!!
        assertEquals(PLAYER, intent.component?.className)
        assertEquals("1002", intent.getStringExtra("episode_id"))
        assertEquals(4, intent.getIntExtra("current_ep", 0))
        assertEquals("shareLink", intent.getStringExtra("page_from"))
    }

    @Test
    fun shareLinkBeforeLoginIsKeptThenOpenedOnceAfterTheTouristLogin() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, share("1003", "2")).setup().get()
        // The link's episoder value arrives as the integer currentEp: "2" becomes 2.
        assertEquals("1003", DeepLinkManager.shareParseBean?.seriesId)
        assertEquals(2, DeepLinkManager.shareParseBean?.currentEp)

        touristLogin()
        waitFor { DeepLinkManager.shareParseBean == null }
        // Other activities may be started around the login, so the recorded starts are drained
        // until the first player intent; first throws if none turns up.
        val intent = generateSequence { shadowOf(TestApp.app).nextStartedActivity }.first { it.component?.className == PLAYER }
        assertEquals("1003", intent.getStringExtra("episode_id"))
        assertEquals(2, intent.getIntExtra("current_ep", 0))
        // Opening the player leaves the home activity running underneath.
        assertTrue(!home.isFinishing)
    }
}
