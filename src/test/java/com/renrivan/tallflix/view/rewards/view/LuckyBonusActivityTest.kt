package com.renrivan.tallflix.view.rewards.view

import android.view.View
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.model.req.ClaimAdLuckLotteryReq
import com.renrivan.tallflix.base.model.req.ViewAdReportReq
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.view.rewards.view.RewardsHost.openLuckyBonus
import com.renrivan.tallflix.view.rewards.view.RewardsHost.openRewards
import com.renrivan.tallflix.view.rewards.view.RewardsHost.requested
import com.renrivan.tallflix.view.rewards.view.RewardsHost.tap
import com.renrivan.tallflix.view.rewards.view.RewardsHost.text
import com.renrivan.tallflix.view.rewards.view.RewardsHost.texts
import com.renrivan.tallflix.view.rewards.view.RewardsHost.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every test here runs on a 360 by 1600 dp screen configuration, so layouts are measured at that
 * size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class LuckyBonusActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * Before each test this sets a new device id, clears the user and leaves the ads unstarted, so
     * the start logs in a new tourist whose draws are unused.
     */
    @Before
    fun newUser() = RewardsHost.newUser()

    /** Whether the chances label shows a wait of [minutes] minutes and some seconds. */
    private fun waitShown(a: android.app.Activity, minutes: String) =
        texts(a).any { it.matches(Regex("\\d chances today \\($minutes:\\d\\d\\)")) }

    /**
     * The one button serves three jobs: it starts a draw, shows an ad while a wait runs, and opens
     * top-up when no chances are left. The !! fails the test if the view is missing.
     */
    private fun drawButton(a: android.app.Activity) = a.findViewById<View>(R.id.cl_luck_draw_btn)!!

    @Test
    fun drawStopsOnThePrizeTheServerDrewAndTheClaimOpensItsSeries() {
        var a = openLuckyBonus(openRewards())
        assertTrue(texts(a).containsAll(listOf("Free Draw", "3 chances today")))
        // These are the prize amounts in wheel segment order, and the expected angle is derived
        // from the won amount's index in this list.
        val prizes = listOf(5, 10, 15, 20, 30, 50, 100, 200)
        tap(drawButton(a))
        a = until(a) { it.findViewById<View>(R.id.cl_root) != null }
        // The won amount is read from the result's "+N" label. For example, +15 is at index 2, so
        // the wheel must stop at 1080 − (90 + 22.5) = 967.5 degrees.
        val won = text(a, "+")!!.text.toString().removePrefix("+").toInt()
        // eight segments of 45 degrees: three turns back to the middle of the prize's segment
        assertEquals(1080f - (prizes.indexOf(won) * 45 + 22.5f), a.findViewById<View>(R.id.cl_wheel_rotate)!!.rotation)
        // the draw took a chance and started the wait for the next one
        assertTrue(texts(a).toString(), texts(a).any { it.matches(Regex("[0-2] chances today \\(\\d\\d:\\d\\d\\)")) })
        // Tapping the result claims the prize. requested idles the main looper and takes the next
        // started activity, which must be the player.
        tap(a.findViewById<View>(R.id.cl_root)!!)
        requested("/app/playVideo").let {
            // page_from must name the wheel page, and episode_id must not be empty, so the claim
            // pointed at some series.
            assertEquals("LuckyRoulettePage", it.getStringExtra("page_from"))
            assertTrue(!it.getStringExtra("episode_id").isNullOrEmpty())
        }
    }

    @Test
    fun anAdShortensTheWaitUntilTheNextFreeDraw() {
        var a = openLuckyBonus(openRewards())
        tap(drawButton(a))
        a = until(a) { it.findViewById<View>(R.id.cl_root) != null }
        tap(a.findViewById<View>(R.id.cl_root)!!)
        // The wheel activity is held so the wait can be polled from it after the player opens
        // above it.
        val wheel = a
        TestApp.settle(a, 500) // the claim opens the prize's series in the player; the wheel stays below it
        a = until(wheel) { texts(it).contains("Watch an ad to cut 5 min") }
        assertTrue(texts(a).toString(), texts(a).contains("Watch an ad to cut 5 min"))
        repeat(3) { // start the ads, then show one once loaded
            // The loop taps only while a 09:xx wait shows. The first tap starts the ads, and a
            // later tap shows a loaded ad, cutting 5 minutes so the label reads 04:xx.
            if (waitShown(a, "09")) {
                tap(drawButton(a))
                a = until(a, 3000) { waitShown(it, "04") }
            }
        }
        assertTrue(texts(a).toString(), waitShown(a, "04"))
        // A second ad cuts another 5 minutes, more than the 4 left, so the label returns to a free
        // draw with a chance count and no timer.
        tap(drawButton(a))
        a = until(a) { text(it, "Free Draw") != null }
        assertTrue(texts(a).toString(), texts(a).contains("Free Draw") && texts(a).any { it.matches(Regex("\\d chances today")) })
    }

    @Test
    fun noChancesLeftOpensTopUp() {
        val rewards = openRewards()
        // the day's three draws taken, each wait cut by two reported ads
        runBlocking {
            repeat(3) { draw ->
                assertEquals(200, apiService.getLotteryResult().code)
                // Only the first two draws have their waits cut, because no draw follows the
                // third. Each claim names the creative that was reported just before it.
                if (draw < 2) repeat(2) { ad ->
                    val creative = "test-$draw-$ad"
                    apiService.viewAdReport(ViewAdReportReq("Reward", "reward-unit-1", creative, "task_draw", 1L, 0.0))
                    assertEquals(200, apiService.claimAdLuckLottery(ClaimAdLuckLotteryReq(creative)).code)
                }
            }
        }
        val a = openLuckyBonus(rewards)
        // With no chances left, the page shows the come-tomorrow view instead of the free-draw
        // label.
        assertTrue(texts(a).toString(), a.findViewById<View>(R.id.tv_come_tomorrow)!!.isShown)
        tap(drawButton(a))
        requested("/app/topUp").let {
            assertEquals("LuckyRoulettePage", it.getStringExtra("page_from"))
            // The top-up request must carry the wheel page's name and payment channel 4.
            assertEquals(4, it.getIntExtra("payment_channel", 0))
        }
    }
}
