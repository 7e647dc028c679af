/*
 * Exercises the Shorts tab of Home: feed load and paging, pull to refresh, tap, double tap and
 * save, share, the caption and the end of a short handing over to the full player, swipes,
 * returning from the player, the More button and seeking. Before each test the user, balance,
 * watch history, rewarded-ad flag and device id are reset. Each test then launches the app, clicks
 * the Shorts entry and finds the tab by searching the whole fragment tree. Pages are reached
 * through the RecyclerView inside the ViewPager2, and most checks compare getCurrentPlaybackTime
 * before and after settling the activity.
 */
package com.renrivan.tallflix.view.home.view

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.view.home.adapter.ShortsAdapter
import com.renrivan.tallflix.view.home.widget.ShortVideoView
import com.renrivan.tallflix.view.play.view.PlayVideoFragment
import com.renrivan.tallflix.view.play.view.VideoDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The Shorts tab from the app's start, against the server stand-in's shorts feed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeShortsFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * Set by openShorts, then used by the tests to settle the activity and find fragments.
     */
    private lateinit var home: HomeActivity

    /** The app's singletons outlive a test under Robolectric: each test starts as a new install would. */
    @Before
    fun newInstall() {
        UserManager.userBean = null
        UserManager.balanceBean = null
        WatchHistoryManager.watchMap.clear()
        RewardedAdManager.isInitialized = false
        // A new random cid per test, so no device id carries over from an earlier test.
        DeviceManager.cid = java.util.UUID.randomUUID().toString()
    }

    /**
     * Collects fragments depth-first: each level's own fragments, then all of their descendants;
     * find returns the first one of the wanted type.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments + fm.fragments.flatMap { all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> FragmentManager.find(): T = all(this).filterIsInstance<T>().first()

    private fun openShorts(): HomeShortsFragment {
        // The launch is settled before the Shorts entry is clicked, so Home is ready to take the
        // click.
        home = TestApp.settle(TestApp.launch(), 2000) as HomeActivity
        home.findViewById<View>(R.id.cl_shorts)!!.performClick()
        TestApp.settle(home, 3000)
        return home.supportFragmentManager.find()
    }

    private fun HomeShortsFragment.page(position: Int = currentPosition): ShortVideoView {
        // ViewPager2 keeps its pages in a RecyclerView at child 0; the holder at the adapter
        // position yields that page's ShortVideoView, and the cast throws if that page is not laid
        // out.
        val rv = binding.list.binding.viewPager.getChildAt(0) as RecyclerView
        return (rv.findViewHolderForAdapterPosition(position) as ShortsAdapter.ShortsViewHolder).binging.baseItemView
    }

    /**
     * Sends a down and, 50 ms later, an up at the same point, with at as the event time; 0 and 100
     * make a double tap, while 0 and 5000 make two single taps.
     */
    private fun tap(v: View, at: Long) {
        v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    /**
     * The server's list of saved series ids.
     */
    private fun saved() = runBlocking { apiService.getSaveIds().data!! }

    @Test
    fun theFeedLoadsAndTheFirstShortPlays() {
        val f = openShorts()
        // Page 1 as the server serves it, compared by name with the fragment's list.
        val served = runBlocking { apiService.getShortsData(1).data!!.data!! }
        TestApp.settle(home, 2000)
        assertEquals(served.map { it.name }, f.mShortData.map { it.seriesName })
        // At least one second played shows that the first short is running.
        assertTrue(f.page().getCurrentPlaybackTime() >= 1)
        // the full player behind it preloads the same series
        assertEquals(f.mShortData[0].seriesId, home.supportFragmentManager.find<PlayVideoFragment>().episodeId)
    }

    @Test
    fun nearTheEndMoreShortsLoad() {
        val f = openShorts()
        val before = f.mShortData.size
        // Jumping to the last item must trigger the next load, so the list grows.
        f.binding.list.binding.viewPager.setCurrentItem(before - 1, false)
        TestApp.settle(home, 2000)
        assertTrue(f.mShortData.size > before)
    }

    @Test
    fun aPullToRefreshReplacesTheFeed() {
        val f = openShorts()
        val served = runBlocking { apiService.getShortsData(1).data!!.data!! }
        // autoRefresh runs the same load as a pull; afterwards the feed must match page 1 again
        // and the first short must play.
        f.binding.list.binding.refreshLayout.autoRefresh()
        TestApp.settle(home, 3000)
        assertEquals(served.map { it.name }, f.mShortData.map { it.seriesName })
        assertTrue(f.page().getCurrentPlaybackTime() >= 1)
    }

    @Test
    fun aTapPausesAndAnotherResumes() {
        val f = openShorts()
        tap(f.page().binding.videoView, 0)
        TestApp.settle(home, 1000)
        // Read one second after the pause; three more seconds must leave it unchanged.
        val paused = f.page().getCurrentPlaybackTime()
        TestApp.settle(home, 3000)
        assertEquals(paused, f.page().getCurrentPlaybackTime())
        // The event time of 5000 keeps this tap from pairing with the first one as a double tap.
        tap(f.page().binding.videoView, 5000)
        TestApp.settle(home, 3000)
        assertTrue(f.page().getCurrentPlaybackTime() > paused)
    }

    @Test
    fun aDoubleTapSavesTheSeries() {
        val f = openShorts()
        tap(f.page().binding.videoView, 0)
        // Two taps 100 ms apart count as a double tap, which must save the series.
        tap(f.page().binding.videoView, 100)
        TestApp.settle(home, 1000)
        assertTrue(saved().contains(f.mShortData[0].seriesId))
    }

    @Test
    fun theSaveButtonSavesAndUnsaves() {
        val f = openShorts()
        val id = f.mShortData[0].seriesId
        f.page().binding.llSave.performClick()
        TestApp.settle(home, 1000)
        assertTrue(saved().contains(id))
        Thread.sleep(600) // the button ignores a second tap within 500 ms
        f.page().binding.llSave.performClick()
        TestApp.settle(home, 1000)
        assertFalse(saved().contains(id))
    }

    @Test
    fun shareSendsTheSeriesLink() {
        val f = openShorts()
        f.page().binding.llShare.performClick()
        val chooser = shadowOf(home.application).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must end with the series id as the seriesId parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("seriesId=${f.mShortData[0].seriesId}"))
    }

    @Test
    fun theCaptionOpensTheFullPlayerWhereTheShortWas() {
        val f = openShorts()
        val series = f.mShortData[0].seriesId
        // Tapping the caption area switches Home's pager to page 1, the full player, on the same
        // series.
        f.page().binding.clSeekbar.binding.tvSlideTouchArea.performClick()
        TestApp.settle(home, 3000)
        assertEquals(1, home.binding.viewPager2.currentItem)
        assertTrue(UserManager.shortPlaySeconds >= 1)
        val player = home.supportFragmentManager.find<PlayVideoFragment>()
        assertEquals(series, player.episodeId)
        // The player's first episode must start at least as far in as the seconds watched in the
        // short.
        assertTrue(player.playData[0].watchTimeInSeconds >= UserManager.shortPlaySeconds)
    }

    @Test
    fun theEndOfAShortPlaysTheNextEpisodeInTheFullPlayer() {
        val f = openShorts()
        // Seeking to 200 runs past the end of the short, which must open the full player on
        // episode 2.
        f.page().seek(f.page().binding.clSeekbar.let { 200 })
        TestApp.settle(home, 4000)
        assertEquals(1, home.binding.viewPager2.currentItem)
        val player = home.supportFragmentManager.find<PlayVideoFragment>()
        assertEquals(2, player.currentEp)
    }

    @Test
    fun afterASwipeOnlyTheShownShortPlays() {
        val f = openShorts()
        val first = f.page()
        assertTrue(first.getCurrentPlaybackTime() >= 1)
        val pager = f.binding.list.binding.viewPager
        pager.beginFakeDrag()
        // A fake drag upward by 60% of the pager's height pages to the next short.
        pager.fakeDragBy(-pager.height * 0.6f)
        pager.endFakeDrag()
        TestApp.settle(home, 1000)
        assertEquals(1, f.currentPosition)
        val left = first.getCurrentPlaybackTime()
        TestApp.settle(home, 3000)
        // The first short's time stays still after the swipe while the shown one keeps running,
        // and shortPlaySeconds must not exceed the shown short's time.
        assertEquals(left, first.getCurrentPlaybackTime())
        assertTrue(f.page().getCurrentPlaybackTime() >= 3)
        assertTrue(UserManager.shortPlaySeconds <= f.page().getCurrentPlaybackTime())
    }

    @Test
    fun backFromTheFullPlayerTheNextShortPlays() {
        val f = openShorts()
        f.page().binding.clSeekbar.binding.tvSlideTouchArea.performClick()
        TestApp.settle(home, 3000)
        // Back from the full player must return Home to page 0 and advance the feed to position 1.
        home.onBackPressed()
        TestApp.settle(home, 3000)
        assertEquals(0, home.binding.viewPager2.currentItem)
        assertEquals(1, f.currentPosition)
        assertTrue(f.page().getCurrentPlaybackTime() >= 1)
    }

    @Test
    fun moreOpensTheDetailsOfTheSeries() {
        val f = openShorts()
        f.binding.ivMore.performClick()
        val started = shadowOf(home.application).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
        // The details screen must get the first series' id as episode_id.
        assertEquals(f.mShortData[0].seriesId, started.getStringExtra("episode_id"))
    }

    @Test
    fun draggingTheSeekBarSeeks() {
        val f = openShorts()
        val slider = f.page().binding.clSeekbar.binding.sbSlider
        val y = slider.height / 2f
        // Drags at mid height from the slider's left edge to 60% of its width; the short must then
        // be at least 30 s in.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, slider.width * 0.6f, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, slider.width * 0.6f, y, 0))
        TestApp.settle(home, 500)
        assertTrue(f.page().getCurrentPlaybackTime() >= 30)
    }
}
