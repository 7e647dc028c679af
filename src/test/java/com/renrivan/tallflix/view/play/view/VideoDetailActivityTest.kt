/*
 * Opens VideoDetailActivity through the /app/videoDetails route from the launched app, and waits
 * until its title is filled before asserting. Choices made on the page leave it as LiveEventBus
 * posts (episode, speed, resolution, finish-player). The tests record these posts with observers
 * registered just before each action. Each such choice is also expected to finish the page. Server
 * answers fetched through apiService supply the expected counts where the tests do not fix them.
 */
package com.renrivan.tallflix.view.play.view

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoDetailActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /** The player's cached series is process-wide: leave none behind. */
    @After
    fun forgetCachedSeries() {
        UserManager.episodeDetailBean = null
    }

    /** From the app's start, opens the details route the way the player does. */
    private fun open(seriesId: String, fromShorts: Boolean = true, ep: Int = 1): Activity {
        val start = TestApp.launch()
        Page.to("/app/videoDetails") {
            it.withString("episode_id", seriesId).withInt("current_ep", ep).withBoolean("come_from_shorts", fromShorts)
        }
        // Settling from the launch activity for 2000 ms returns the activity the route opened,
        // which loaded then checks and waits on.
        return loaded(TestApp.settle(start, 2000))
    }

    /** Waits until the server's answer is shown. */
    private fun loaded(a: Activity): Activity {
        assertTrue(a is VideoDetailActivity)
        var waited = 0
        // Settles in 200 ms steps until tv_title has text or 10,000 ms have passed. On timeout it
        // returns anyway, and the later assertions fail.
        while (a.view<TextView>(R.id.tv_title).text.isEmpty() && waited < 10_000) {
            TestApp.settle(a, 200)
            waited += 200
        }
        return a
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun click(v: View) = TestApp.tap(v)

    private fun clickable(v: View): View {
        if (v.hasOnClickListeners()) return v
        // Returns v itself if it has a click listener; otherwise it returns the result for the
        // group's first child.
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) return clickable(v.getChildAt(i))
        error("nothing clickable in $v")
    }

    private fun clickText(root: View, text: String) {
        fun find(v: View): View? {
            // Only shown TextViews whose text is exactly text match, and the first one found depth
            // first wins.
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root)!!
        // Climbs to the nearest ancestor with a click listener, because the label itself may not
        // handle the tap.
        while (!v.hasOnClickListeners()) v = v.parent as View
        click(v)
    }

    private fun <T> events(key: String): MutableList<T> =
        mutableListOf<T>().also { list -> LiveEventBus.get<T>(key).observeForever { list += it } }

    @Test
    fun showsTheSeriesFromTheServer() {
        val a = open("1001", ep = 2)
        val texts = TestApp.texts(a)
        assertTrue(texts.contains("The Heiress Returns"))
        assertTrue(texts.contains("Cast out on her wedding day, a quiet heiress comes back to take what is hers."))
        assertTrue(texts.contains("Completed, 12 episodes"))
        assertFalse(texts.contains(a.getString(R.string.app_upcoming)))
        assertEquals(12, a.view<RecyclerView>(R.id.rv_series_number).adapter!!.itemCount)
        // The may-like count is compared with the server's answer, not with a fixed number.
        val mayLike = runBlocking { apiService.getDramaMayLike("1001") }.responseData!!
        assertEquals(mayLike.size, a.view<RecyclerView>(R.id.rv_might_like).adapter!!.itemCount)
    }

    @Test
    fun cachedDetailOfAnotherSeriesIsNotShown() {
        val other = open("1002")
        // Caches 1002's detail in the process-wide bean, then opens 1004. The page must show
        // 1004's title, not the cached series.
        UserManager.episodeDetailBean = runBlocking { apiService.getEpisodesList("1002") }.responseData
        other.finish()
        Page.to("/app/videoDetails") { it.withString("episode_id", "1004") }
        val a = loaded(TestApp.settle(other, 2000))
        assertTrue(TestApp.texts(a).contains("The Hidden Chef"))
    }

    @Test
    fun saveAndUnsaveReachTheServer() {
        val a = open("1003")
        val save = a.view<View>(R.id.tv_save)
        click(save)
        TestApp.settle(a, 1000)
        assertTrue(save.isSelected)
        assertTrue(runBlocking { apiService.getSaveIds() }.responseData!!.contains("1003"))
        click(save)
        TestApp.settle(a, 1000)
        assertFalse(save.isSelected)
        assertFalse(runBlocking { apiService.getSaveIds() }.responseData.orEmpty().contains("1003"))
    }

    @Test
    fun episodeStripPlaysThatEpisodeInTheOpenPlayer() {
        val a = open("1001", fromShorts = false)
        val played = events<Int>("PLAY_EPISODE_EVENT")
        val strip = a.view<RecyclerView>(R.id.rv_series_number)
        // Position 2 is episode 3, so PLAY_EPISODE_EVENT must carry 3 and the page must close.
        click(strip.findViewHolderForAdapterPosition(2)!!.itemView.let(::clickable))
        TestApp.settle(a, 500)
        assertEquals(listOf(3), played)
        assertTrue(a.isFinishing)
    }

    @Test
    fun lockedEpisodeBeyondTheFirstLockIsRefused() {
        val a = open("1004", fromShorts = false) // 6 free episodes, 8 in all
        val played = events<Int>("PLAY_EPISODE_EVENT")
        val strip = a.view<RecyclerView>(R.id.rv_series_number)
        // Scrolls first so that a view holder exists for position 7, the eighth episode, which
        // lies past the free ones.
        strip.scrollToPosition(7)
        TestApp.settle(a, 300)
        click(strip.findViewHolderForAdapterPosition(7)!!.itemView.let(::clickable))
        TestApp.settle(a, 300)
        assertTrue(played.isEmpty())
        assertFalse(a.isFinishing)
    }

    @Test
    fun episodeDialogPicksTheEpisode() {
        val a = open("1002", fromShorts = false)
        val played = events<Int>("PLAY_EPISODE_EVENT")
        click(a.view(R.id.tv_ep_completed))
        TestApp.settle(a, 500)
        val grid = a.view<RecyclerView>(R.id.rv)
        // 1002's dialog lists 10 episodes, and position 3 is episode 4.
        assertEquals(10, grid.adapter!!.itemCount)
        click(grid.findViewHolderForAdapterPosition(3)!!.itemView.let(::clickable))
        TestApp.settle(a, 500)
        assertEquals(listOf(4), played)
        assertTrue(a.isFinishing)
    }

    @Test
    fun speedDialogChangesThePlayerSpeed() {
        val a = open("1001", fromShorts = false)
        val speeds = events<Float>("MODIFY_SPEED_EVENT")
        click(a.view(R.id.tv_speed))
        TestApp.settle(a, 500)
        clickText(a.window.decorView, "1.5x")
        TestApp.settle(a, 500)
        assertEquals(listOf(1.5f), speeds)
        assertTrue(a.isFinishing)
    }

    @Test
    fun resolutionDialogStoresAndChangesTheResolution() {
        val a = open("1001", fromShorts = false)
        val resolutions = events<Long>("MODIFY_RESOLUTION_EVENT")
        click(a.view(R.id.tv_resolution))
        TestApp.settle(a, 500)
        clickText(a.window.decorView, "480P")
        TestApp.settle(a, 500)
        assertEquals(listOf(480L), resolutions)
        // The choice is stored in MMKV under RESOLUTION_KEY. Reading 720, the default passed here,
        // would mean nothing was stored.
        assertEquals(480L, MMKVUtils.getLong("RESOLUTION_KEY", 720L))
        assertTrue(a.isFinishing)
    }

    @Test
    fun mightLikeClosesThePlayerAndThisPage() {
        val a = open("1001", fromShorts = false)
        val finished = events<Boolean>("FINISH_VIDEO_PLAY_EVENT")
        val row = a.view<RecyclerView>(R.id.rv_might_like)
        click(row.findViewHolderForAdapterPosition(0)!!.itemView.let(::clickable))
        TestApp.settle(a, 500)
        // Tapping a recommended series must post true to close the player before this page
        // finishes.
        assertEquals(listOf(true), finished)
        assertTrue(a.isFinishing)
    }
}
