/*
 * Drives DeepLinkManager through the deferred app link read at launch, the install referrer,
 * AppsFlyer links and direct deep links. A link that arrives before a login is held and opens once
 * the tourist login has run, and an AppsFlyer link also waits for the referrer step. Player links
 * open PlayVideoActivity and web links open WebBaseActivity; both are read back from the intents
 * the app starts. The manager's flags and the session are reset before each test, and pending
 * links are dropped after it.
 */
package com.renrivan.tallflix.manager

import android.net.Uri
import com.facebook.applinks.AppLinkData
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import com.renrivan.tallflix.view.home.view.HomeActivity
import com.renrivan.tallflix.view.webview.view.WebBaseActivity
import com.yj.attribution.bean.CustomAttributionBean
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

/** Deferred links (install referrer, AppsFlyer) and the one-link guard. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Before
    fun fresh() {
        // These fields are process-wide, so each test starts with no user, no referrer answer and
        // no stored link.
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        DeepLinkManager.hasIPUAAndClipSuccess = false
        DeepLinkManager.hasInstallReferrerCompleted = false
        DeepLinkManager.appsFlyerDeepLinkUrl = null
        DeepLinkManager.mCustomAttributionBean = null
    }

    /**
     * Takes the next started activity and reads its URL extra; null when nothing was started.
     */
    private fun openedUrl() = shadowOf(TestApp.app).nextStartedActivity?.getStringExtra(WebBaseActivity.URL)

    @After
    fun noPendingLink() {
        // The deferred link is static, so it is cleared to keep it out of the next launch.
        AppLinkData.deferredLink = null
        TestApp.clearPendingLinks()
    }

    @Test
    fun deferredAppLinkOpensItsEpisodeFromTheStart() {
        // Series 1003 with episoder=2 opens PlayVideoActivity with episode_id 1003, current_ep 2
        // and page_from deepLink.
        AppLinkData.deferredLink = Uri.parse("tallflix:///player/1003?episoder=2")
        val shown = TestApp.launch()
        assertEquals("com.renrivan.tallflix.view.play.view.PlayVideoActivity", shown.javaClass.name)
        assertEquals("1003", shown.intent.getStringExtra("episode_id"))
        assertEquals(2, shown.intent.getIntExtra("current_ep", 0))
        assertEquals("deepLink", shown.intent.getStringExtra("page_from"))
    }

    @Test
    fun aPlayerLinkWithoutANumericEpisodeOpensTheFirstEpisode() {
        touristLogin()
        DeepLinkManager.onInstallReferrerNotMatch()
        // episoder=last is not a number, so current_ep falls back to 1.
        DeepLinkManager.dealAppsFlyerDeepLinkUrl("tallflix:///player/1003?episoder=last")
        val started = shadowOf(TestApp.app).nextStartedActivity!!
        assertEquals("1003", started.getStringExtra("episode_id"))
        assertEquals(1, started.getIntExtra("current_ep", 0))
    }

    @Test
    fun noDeferredAppLinkOpensNothing() {
        assertTrue(TestApp.launch() is HomeActivity)
        // With no deferred link the launch stays on HomeActivity, and the referrer step is still
        // marked as completed.
        assertTrue(DeepLinkManager.hasInstallReferrerCompleted)
    }

    @Test
    fun installReferrerLinkBeforeLoginOpensAfterTheStartsTouristLogin() {
        val bean = CustomAttributionBean().apply { deepLink = "tallflix:///web/http://127.0.0.1/campaign" }
        // Parsed before any login, the bean is kept; the launch's tourist login then opens its web
        // URL and clears it.
        DeepLinkManager.parseInstallReferrer(bean)
        assertEquals(bean, DeepLinkManager.mCustomAttributionBean)

        val shown = TestApp.settle(TestApp.launch())
        assertTrue(shown is WebBaseActivity)
        assertEquals("http://127.0.0.1/campaign", shown.intent.getStringExtra(WebBaseActivity.URL))
        assertNull(DeepLinkManager.mCustomAttributionBean)
    }

    @Test
    fun appsFlyerLinkWaitsForTheReferrerAndTheLogin() {
        DeepLinkManager.dealAppsFlyerDeepLinkUrl("tallflix:///web/http://127.0.0.1/af")
        // Nothing opens yet; after the login and the referrer step the URL opens and the stored
        // AppsFlyer link is cleared.
        assertNull(openedUrl())
        touristLogin()
        DeepLinkManager.onInstallReferrerNotMatch()
        assertEquals("http://127.0.0.1/af", openedUrl())
        assertNull(DeepLinkManager.appsFlyerDeepLinkUrl)
    }

    @Test
    fun oneDeepLinkUntilTheAppGoesToTheBackground() {
        touristLogin()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        DeepLinkManager.dealDeepLinkUrl("tallflix:///web/http://127.0.0.1/one")
        assertEquals("http://127.0.0.1/one", openedUrl())
        DeepLinkManager.dealDeepLinkUrl("tallflix:///web/http://127.0.0.1/two")
        // A second link while the app stays in front is dropped.
        assertNull(openedUrl())

        home.pause().stop()
        home.start().resume()
        // Stopping and resuming HomeActivity, then idling the main looper, lets the same second
        // link open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        DeepLinkManager.dealDeepLinkUrl("tallflix:///web/http://127.0.0.1/two")
        assertEquals("http://127.0.0.1/two", openedUrl())
    }
}
