package com.renrivan.tallflix.manager

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.view.webview.view.WebBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The routing rules of push links and of the routes banners and popular items carry. */
@RunWith(RobolectricTestRunner::class)
class ParseRouteManagerTest {
    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next recorded
     * start, and null means nothing was started.
     */
    private fun started(): Intent? = shadowOf(TestApp.app).nextStartedActivity

    @Test
    fun pushWebLinkOpensTheWebPageWithoutTheQuery() {
        ParseRouteManager.dealPushUrl("tallflix:///web/http://127.0.0.1/promo?from=push")
        val intent = started()!!
        assertEquals(WebBaseActivity::class.java.name, intent.component?.className)
        assertEquals("http://127.0.0.1/promo", intent.getStringExtra(WebBaseActivity.URL))
    }

    @Test
    fun pushOpenLinkOpensTheBrowser() {
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "browser.Main" } }
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a"))
        // Registers one browser activity so that the VIEW intent for the link has an activity to
        // resolve to.
        shadowOf(TestApp.app.packageManager).addResolveInfoForIntent(view, browser)
        shadowOf(TestApp.app.packageManager).addActivityIfNotPresent(ComponentName("browser", "browser.Main"))
        ParseRouteManager.dealPushUrl("tallflix:///open_link/https://example.org/a")
        val intent = started()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/a", intent.dataString)
    }

    @Test
    fun unknownPushLinkOpensNothing() {
        ParseRouteManager.dealPushUrl("tallflix:///nowhere/1")
        ParseRouteManager.parseRoute("/app/nowhere", "DiscoverPage", "Banner")
        assertNull(started())
    }

    @Test
    fun pushPlayerLinkOpensTheEpisode() {
        // The episoder query parameter becomes the episode number: episoder=3 arrives as
        // current_ep 3, with 1001 as episode_id and pushLink as page_from.
        ParseRouteManager.dealPushUrl("tallflix:///player/1001?episoder=3")
        val intent = started()!!
        assertEquals("com.renrivan.tallflix.view.play.view.PlayVideoActivity", intent.component?.className)
        assertEquals("1001", intent.getStringExtra("episode_id"))
        assertEquals(3, intent.getIntExtra("current_ep", 0))
        assertEquals("pushLink", intent.getStringExtra("page_from"))
    }

    @Test
    fun checkInLinkAndRewardsRouteOpenRewards() {
        ParseRouteManager.dealPushUrl("tallflix:///checkin")
        assertEquals("com.renrivan.tallflix.view.rewards.view.RewardsActivity", started()?.component?.className)
        ParseRouteManager.parseRoute("/app/rewards", "DiscoverPage", "Banner")
        assertEquals("com.renrivan.tallflix.view.rewards.view.RewardsActivity", started()?.component?.className)
    }

    @Test
    fun topUpRouteCarriesWhereItCameFrom() {
        // The last two arguments of parseRoute become the page_from and page_from_second_level
        // extras.
        ParseRouteManager.parseRoute("/app/topUp", "DiscoverPage", "Banner")
        val intent = started()!!
        assertEquals("com.renrivan.tallflix.view.wallet.view.TopUpActivity", intent.component?.className)
        assertEquals("DiscoverPage", intent.getStringExtra("page_from"))
        assertEquals("Banner", intent.getStringExtra("page_from_second_level"))
    }
}
