/*
 * Runs the full player from the app's launch and inspects PlayVideoFragment's playData, currentEp,
 * currentPosition and episodeId, along with server state read through apiService. Each case resets
 * the user beans, the watch map and the ad manager flag, and assigns a new random cid. open
 * launches the app, runs an optional setup hook, navigates with ARouter and returns the fragment
 * once the screen has settled. Pages change through the fragment's ViewPager2, and each page's
 * PlayVideoView is read from the pager's inner RecyclerView. Time passes only inside
 * TestApp.settle, so watch times and episode ends depend on the settle lengths passed.
 */
package com.renrivan.tallflix.view.play.view

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.billingclient.api.BillingClient
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.base.model.req.CreateOrder2Req
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.view.play.adapter.VideoPlayAdapter
import com.renrivan.tallflix.view.play.widget.PlayVideoView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The full player (route /app/playVideo) from the app's start, against the server stand-in: the series
 * 1001 has 5 free episodes of 92, 88, ... s, price 25 payable with bonus; 1003 has 3 free, price 35 in coins
 * only, ad unlock allowed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayVideoFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    private lateinit var screen: Activity

    /** The app's singletons outlive a test under Robolectric: each test starts as a new install would. */
    @Before
    fun newInstall() {
        UserManager.userBean = null
        UserManager.balanceBean = null
        UserManager.adVideoGradeBean = null
        WatchHistoryManager.watchMap.clear()
        RewardedAdManager.isInitialized = false
        // A new random cid for each test, so no two cases share one.
        DeviceManager.cid = java.util.UUID.randomUUID().toString()
    }

    private fun open(seriesId: String, before: () -> Unit = {}): PlayVideoFragment {
        val home = TestApp.launch()
        TestApp.settle(home, 2000)
        // The hook runs after the app has started and settled but before the player route opens.
        // This way setup such as auto-unlock off or a VIP purchase is in place when the player
        // loads its episodes.
        before()
        ARouter.getInstance().build("/app/playVideo").withString("episode_id", seriesId).navigation()
        screen = TestApp.settle(home, 3000)
        assertTrue(screen is PlayVideoActivity)
        return (screen as PlayVideoActivity).supportFragmentManager.fragments.filterIsInstance<PlayVideoFragment>().first()
    }

    private fun PlayVideoFragment.page(position: Int): PlayVideoView {
        // The pager's first child is its internal RecyclerView. If the page at position is not
        // laid out, the view holder is null and the cast fails.
        val rv = binding.list.binding.viewPager.getChildAt(0) as RecyclerView
        return (rv.findViewHolderForAdapterPosition(position) as VideoPlayAdapter.VideoViewHolder).binging.clItemView
    }

    private fun PlayVideoFragment.go(position: Int, millis: Long = 2000) {
        // Switches pages without animation, then settles (2000 ms by default) so the new episode
        // starts playing before any assertion.
        binding.list.binding.viewPager.setCurrentItem(position, false)
        TestApp.settle(screen, millis)
    }

    /**
     * Reads only the first page of the server's watch list.
     */
    private fun watched() = runBlocking { apiService.getWatchList(1).data!!.data!! }

    private fun balance() = runBlocking { apiService.getBalance().data }

    @Test
    fun episodeListLoadsUpToTheFirstLockAndTheFirstEpisodePlays() {
        val f = open("1001")
        // A size of 6 shows that loading stopped at the first locked episode, index 5, which is
        // included.
        assertEquals(6, f.playData.size)
        assertTrue(f.playData[5].isShowLock)
        // A watch time of at least 1 s shows that the first episode actually played during open's
        // settle.
        assertTrue(f.playData[0].watchTimeInSeconds >= 1)
        assertEquals(screen.getString(R.string.app_ep_dot_number, "1"), f.binding.tvEp.text.toString())
        assertNotEquals(screen.getString(com.renrivan.tallflix.base.R.string.base_net_api_error), TestApp.lastToast())
    }

    @Test
    fun swipingMovesToTheNextAndPreviousEpisode() {
        val f = open("1001")
        f.go(1)
        assertEquals(2, f.currentEp)
        assertTrue(f.playData[1].watchTimeInSeconds >= 1)
        // After moving to episode 2, episode 1's watch time must not grow over another 2000 ms.
        val left = f.playData[0].watchTimeInSeconds
        TestApp.settle(screen, 2000)
        assertEquals(left, f.playData[0].watchTimeInSeconds)
        f.go(0)
        assertEquals(1, f.currentEp)
    }

    @Test
    fun theEndOfAnEpisodePlaysTheNext() {
        val f = open("1001")
        // Seeking to 90 s in the first episode and settling 4000 ms lets it end and advance on its
        // own to position 1, which is episode 2.
        f.page(0).seek(90)
        TestApp.settle(screen, 4000)
        assertEquals(1, f.currentPosition)
        assertEquals(2, f.currentEp)
        assertTrue(f.playData[1].watchTimeInSeconds >= 1)
    }

    @Test
    fun watchedEpisodesAreReportedToTheServer() {
        val f = open("1001")
        // Position 2 is episode 3, and the server's entry for 1001 must record episodeSort 3.
        f.go(2)
        val entry = watched().first { it.id == "1001" }
        assertEquals(3, entry.episodeSort)
    }

    @Test
    fun speedFromDetailsChangesTheRate() {
        val f = open("1001")
        val start = f.playData[0].watchTimeInSeconds
        LiveEventBus.get<Float>("MODIFY_SPEED_EVENT").post(2f)
        TestApp.settle(screen, 5000)
        // At 2x speed, 5000 ms should add about 10 s of playback; the check accepts 9 to allow for
        // timing slack.
        assertTrue(f.playData[0].watchTimeInSeconds - start >= 9)
    }

    @Test
    fun choosingAnEpisodeJumpsToIt() {
        val f = open("1001")
        f.page(0).binding.clVideoInfo.performClick()
        TestApp.settle(screen, 1000)
        val rv = screen.window.decorView.findViewById<RecyclerView>(R.id.rv)!!
        Thread.sleep(600) // taps within 500 ms of the last one are ignored
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        TestApp.settle(screen, 2000)
        assertEquals(2, f.currentPosition)
        assertEquals(3, f.currentEp)
        assertTrue(f.playData[2].watchTimeInSeconds >= 1)
    }

    @Test
    fun saveAndUnsaveReachTheServer() {
        val f = open("1001")
        f.page(0).binding.llSave.performClick()
        TestApp.settle(screen, 1000)
        assertTrue(runBlocking { apiService.getSaveIds().data!! }.contains("1001"))
        // Saving marks every loaded episode isFollow, not only the one on screen.
        assertTrue(f.playData.all { it.isFollow })
        Thread.sleep(600) // the button ignores a second tap within 500 ms
        f.page(0).binding.llSave.performClick()
        TestApp.settle(screen, 1000)
        assertFalse(runBlocking { apiService.getSaveIds().data!! }.contains("1001"))
    }

    @Test
    fun doubleTapSavesTheSeries() {
        val f = open("1001")
        f.page(0).binding.videoView.let { v ->
            val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0)
            val up = android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0)
            v.dispatchTouchEvent(down); v.dispatchTouchEvent(up)
            val down2 = android.view.MotionEvent.obtain(100, 100, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0)
            val up2 = android.view.MotionEvent.obtain(100, 150, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0)
            v.dispatchTouchEvent(down2); v.dispatchTouchEvent(up2)
        }
        TestApp.settle(screen, 1000)
        assertTrue(runBlocking { apiService.getSaveIds().data!! }.contains("1001"))
    }

    @Test
    fun moreOpensDetailsWithTheEpisodeSpeedAndWatchTime() {
        val f = open("1001")
        f.binding.ivMore.performClick()
        val intent = shadowOf(screen.application).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("1001", intent.getStringExtra("episode_id"))
        assertFalse(intent.getBooleanExtra("come_from_shorts", true))
        assertEquals(1, intent.getIntExtra("current_ep", 0))
        assertTrue(intent.getIntExtra("watch_time", -1) >= 1)
    }

    @Test
    fun aLockedEpisodeIsUnlockedWithBonusWhenAutoUnlockIsOn() {
        val f = open("1001")
        // Index 5 is the first lock. The 3000 ms settle gives auto-unlock time to buy the episode,
        // load the next one and start playback.
        f.go(5, 3000)
        assertTrue(f.playData[5].isUnlock)
        assertEquals(7, f.playData.size)
        assertEquals(5, balance()!!.bonus)
        assertTrue(f.playData[5].watchTimeInSeconds >= 1)
    }

    @Test
    fun withAutoUnlockOffTheLockPanelShowsAndUnlockNowBuys() {
        // Turns auto-unlock off before the player opens, so reaching index 5 shows the lock panel
        // instead of buying.
        val f = open("1001") { UserManager.setAutoUnlock(false) }
        f.go(5)
        assertFalse(f.playData[5].isUnlock)
        assertEquals(View.VISIBLE, f.page(5).binding.clUnlock.visibility)
        f.page(5).binding.tvUnlockNow.performClick()
        TestApp.settle(screen, 2000)
        assertTrue(f.playData[5].isUnlock)
        assertEquals(5, balance()!!.bonus)
    }

    @Test
    fun shortCoinsReachTheTopUpDialogAndLeaveTheEpisodeLocked() {
        val f = open("1003")
        // 1003 has 3 free episodes, so index 3 is its first lock.
        f.go(3)
        // No purchase is sent and nothing waits on one: the top-up dialog takes over.
        assertFalse(f.playData[3].isLocking)
        assertFalse(f.playData[3].isUnlock)
        assertFalse(runBlocking { apiService.getEpisodesList("1003").data!! }.dramaEpisodes!![3].isUnlock)
        // The server still records episode 1 for 1003, so the locked episode was never reported as
        // watched.
        assertEquals(1, watched().first { it.id == "1003" }.episodeSort)
    }

    @Test
    fun aRewardedAdUnlocksTheEpisode() {
        val f = open("1003")
        f.go(3)
        val lock = f.page(3)
        // Called directly so the lock panel's buttons are set up before the tap.
        lock.initShowLock()
        // Taps the free-bonus button again only while the episode is still locked, at most three
        // times, settling 4000 ms after each tap.
        repeat(3) {
            if (!f.playData[3].isUnlock) {
                lock.binding.tvGetFreeBonus.performClick()
                TestApp.settle(screen, 4000)
            }
        }
        assertTrue(f.playData[3].isUnlock)
        assertTrue(runBlocking { apiService.getEpisodesList("1003").data!! }.dramaEpisodes!![3].isUnlock)
    }

    @Test
    fun aVipUnlocksEveryEpisode() {
        val f = open("1001") {
            // Registers a test purchase token, creates an order and binds the receipt on the
            // server, then sets the local userIdentity to 1 before the player loads.
            BillingClient.setTestPurchase("vip_weekly", "test-token-vip")
            runBlocking {
                val order = apiService.createOrder2(CreateOrder2Req(0, "t2", "c2", "vip_weekly", "test")).data!!
                apiService.boundReceipt(BoundReceiptReq(order.id!!, "test-token-vip"))
            }
            UserManager.userBean?.userIdentity = 1
        }
        // As a VIP the list loads all 12 episodes with no stop at a lock.
        assertEquals(12, f.playData.size)
        f.go(5, 3000)
        assertTrue(runBlocking { apiService.getEpisodesList("1001").data!! }.dramaEpisodes!![5].isUnlock)
        assertTrue(f.playData[5].watchTimeInSeconds >= 1)
    }

    @Test
    fun theEndOfTheSeriesMovesToTheRecommendedSeries() {
        val f = open("1001") {
            BillingClient.setTestPurchase("vip_weekly", "test-token-end")
            runBlocking {
                val order = apiService.createOrder2(CreateOrder2Req(0, "t2", "c2", "vip_weekly", "test")).data!!
                apiService.boundReceipt(BoundReceiptReq(order.id!!, "test-token-end"))
            }
            UserManager.userBean?.userIdentity = 1
        }
        // Index 11 is the last episode. Seeking to 129 s and settling 5000 ms lets it end, and the
        // player then moves to another series whose episodes replace playData.
        f.go(11, 3000)
        f.page(11).seek(129)
        TestApp.settle(screen, 5000)
        assertNotEquals("1001", f.episodeId)
        assertEquals(f.episodeId, f.playData[0].seriesId)
    }
}
