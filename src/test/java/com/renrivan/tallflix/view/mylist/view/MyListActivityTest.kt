/*
 * Seeds server and Room state, opens MyListActivity at a given tab, then drives it with taps, bus
 * events and refreshes. Setup goes through apiService (save, watch) or directly through the Room
 * DAOs. open routes to /app/myList and settles from the launch activity to get the new screen.
 * Every tap is followed by a settle, so coroutine and network work is done before assertions run.
 * Assertions read visible texts, the server's saved and watched ids, the cached Room ids, the edit
 * button's state and the extras of activities that taps start.
 */
package com.renrivan.tallflix.view.mylist.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.database.MyListDatabase
import com.renrivan.tallflix.base.model.database.WatchHistoryDatabase
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.model.req.DeleteWatchListReq
import com.renrivan.tallflix.base.model.req.WatchEpReportReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.view.play.view.PlayVideoActivity
import com.renrivan.tallflix.view.upcomming.view.UpcomingDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My List and Watch History as MyListActivity (/app/myList) shows them, after the app's start has logged in
 * as a tourist, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MyListActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * The activity returned by TestApp.launch. open settles from it to pick up the MyListActivity
     * that the route starts.
     */
    private lateinit var start: Activity

    @Before
    fun logIn() {
        start = TestApp.launch()
        // the server, the Room files and the managers live as long as the JVM: start each case empty
        runBlocking {
            // When the server returns null or an empty id list, no delete request is sent.
            apiService.getSaveIds().data?.takeIf { it.isNotEmpty() }?.let { apiService.deleteCollectRequest(DeleteCollectReq(it)) }
            // Reads up to 1000 history entries in one page, so one delete request can cover all of
            // them.
            apiService.getWatchList(1, 1000).data?.data?.map { it.id }?.takeIf { it.isNotEmpty() }
                ?.let { apiService.deleteWatchList(DeleteWatchListReq(it)) }
            MyListDatabase.getDataBase(TestApp.app).myListDao().deleteAll()
            WatchHistoryDatabase.getDataBase(TestApp.app).watchDao().deleteAll()
        }
        WatchHistoryManager.watchMap.clear()
        UserManager.saveMap.clear()
    }

    private fun save(vararg ids: String) = runBlocking {
        // Every id is saved with the same fixed request arguments. The upcoming case builds its
        // own request with a different third and last argument.
        ids.forEach { apiService.requestCollectEp(CollectEpReq(it, null, 1, 2, 0, 0)) }
    }

    private fun watch(id: String, sort: Int, seconds: Int) = runBlocking {
        // The episode id is built as "<series>-e<sort>". For example, watch("1002", 3, 42) reports
        // episode "1002-e3", sort 3, 42 seconds, stamped with the current time.
        apiService.watchEpReport(WatchEpReportReq(id, "$id-e$sort", sort, seconds, System.currentTimeMillis()))
    }

    /**
     * Null data becomes an empty list, so comparisons with emptyList work.
     */
    private fun savedIds() = runBlocking { apiService.getSaveIds().data.orEmpty() }
    private fun cachedIds() = runBlocking { MyListDatabase.getDataBase(TestApp.app).myListDao().getAll().map { it.id } }

    /** Opens My List the way Profile's history entry does. */
    private fun open(tab: Int): MyListActivity {
        Page.withInfo("/app/myList") { it.withInt("current_nav_position", tab).withString("page_from", "ProfilePage") }
        // The cast fails the test if the route opens anything other than MyListActivity.
        return TestApp.settle(start, 2500) as MyListActivity
    }

    /** A tap, a frame apart from the last one as a person's are. */
    private fun click(v: View?) {
        // A missing view fails here through !!. The 300 ms settle keeps each tap a frame apart
        // from the next one.
        TestApp.tap(v!!)
        TestApp.settle(v.context as Activity, 300)
    }

    private fun settle(a: Activity) = TestApp.settle(a, 2000)

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /** The shown list row that holds [text]. */
    private fun row(a: Activity, text: String): View {
        // Hidden subtrees are skipped, so rows on an off-screen pager page never match. Only
        // direct children of a RecyclerView with the base rv id count as rows, and the first one
        // whose texts contain text exactly is returned.
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is RecyclerView && v.id == com.renrivan.tallflix.base.R.id.rv -> (0 until v.childCount).map { v.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(a.window.decorView) ?: throw AssertionError("no row with $text")
    }

    /**
     * Collects every TextView string in the subtree, depth first. Matching against these strings
     * is exact, so partial text does not count.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun confirm(a: Activity) {
        // tv_sure is searched from the window's decor view. If it is absent, the null reaches
        // click and fails at its !!.
        click(a.window.decorView.findViewById<View>(R.id.tv_sure))
    }

    @Test
    fun myListShowsTheServerListAndReplacesTheCache() {
        save("1001", "1002")
        runBlocking {
            MyListDatabase.getDataBase(TestApp.app).myListDao()
                .insertAll(listOf(MyListBean("1005", 1, 0, "EN", "Old", null, 11, 1L, 1, "x", null, 0)))
        }
        val a = open(0)
        val texts = TestApp.texts(a)
        assertTrue(texts.containsAll(listOf("The Heiress Returns", "Midnight Contract", "EP 1 / 12 EPs")))
        // The cache must equal exactly the server's two ids, with 1005 gone. This shows the server
        // list replaces the cached rows instead of merging with them.
        assertEquals(setOf("1001", "1002"), cachedIds().toSet())
        // Edit is enabled only when the list has rows; the empty-list case checks the opposite.
        assertTrue(a.view<View>(R.id.iv_edite).isEnabled)
    }

    @Test
    fun loadMoreAppendsTheNextPageAndLeavesTheCacheAtPageOne() {
        // Saves 21 ids, 1001 through 1021. The first page shows 20 of them, so one load-more adds
        // exactly one row.
        save(*(1001..1021).map { "$it" }.toTypedArray())
        val a = open(0)
        val f = a.supportFragmentManager.fragments.filterIsInstance<MyListFragment>().first()
        assertEquals(20, f.binding.list.binding.rv.adapter!!.itemCount)
        f.binding.list.binding.refreshLayout.autoLoadMore()
        settle(a)
        assertEquals(21, f.binding.list.binding.rv.adapter!!.itemCount)
        // The cache keeps only the 20 first-page ids after the load-more. 1001, the id saved
        // first, is the one not on that page.
        assertEquals(20, cachedIds().size)
        assertFalse(cachedIds().contains("1001"))
    }

    /** A tap on [v] and the activity it opens. */
    private fun opened(v: View): Activity {
        // Unlike click, this returns the activity reached after settling, which is the one the tap
        // opened.
        TestApp.tap(v)
        return TestApp.settle(v.context as Activity, 1500)
    }

    @Test
    fun tapsOpenThePlayerAtTheEpisodeAndTimeOrTheUpcomingPage() {
        // Saves u202 with its own request arguments, and its row must open the upcoming page
        // instead of the player.
        runBlocking { apiService.requestCollectEp(CollectEpReq("u202", null, 0, 2, 0, 1)) }
        save("1002")
        // Episode 3 at 42 s is what the player intent must carry, as current_ep and
        // current_start_time, from both tabs.
        watch("1002", 3, 42)
        val a = open(0)
        val upcoming = opened(row(a, "Moonlit Bargain"))
        assertTrue(upcoming is UpcomingDetailActivity)
        assertEquals("u202", upcoming.intent.getStringExtra("upcoming_id"))
        // Finishing each opened activity brings the test back to a before the next tap.
        upcoming.finish()
        for (tab in listOf(0, 1)) {
            // Switching without animation leaves settle only the page change to process.
            a.view<ViewPager2>(R.id.vp).setCurrentItem(tab, false)
            settle(a)
            val player = opened(row(a, "Midnight Contract"))
            assertTrue(player is PlayVideoActivity)
            assertEquals("1002", player.intent.getStringExtra("episode_id"))
            assertEquals(3, player.intent.getIntExtra("current_ep", 0))
            assertEquals(42, player.intent.getIntExtra("current_start_time", 0))
            player.finish()
        }
    }

    @Test
    fun savesAndRemovalsElsewhereShowAtOnce() {
        save("1001")
        val a = open(0)
        // No server call is made here: the row must appear from the posted bean alone.
        LiveEventBus.get<MyListBean>("MY_LIST_SAVE_EVENT")
            .post(MyListBean("1003", 2, 10, null, "Alpha of the Silver Pack", null, 9, 0L, 0, null, null, 0))
        settle(a)
        assertTrue(TestApp.texts(a).contains("Alpha of the Silver Pack"))
        LiveEventBus.get<MyListBean>("MY_LIST_CANCEL_SAVE_EVENT")
            .post(MyListBean("1001", 1, 0, null, null, null, 0, 0L, 0, null, null, 0))
        settle(a)
        assertFalse(TestApp.texts(a).contains("The Heiress Returns"))
    }

    @Test
    fun pullToRefreshShowsWhatWasSavedMeanwhile() {
        val a = open(0)
        // Saved after the screen has loaded, so only the refresh can bring this row in.
        save("1004")
        val fragment = a.supportFragmentManager.fragments.filterIsInstance<MyListFragment>().first()
        fragment.binding.list.binding.refreshLayout.autoRefresh()
        settle(a)
        assertTrue(TestApp.texts(a).contains("The Hidden Chef"))
    }

    @Test
    fun selectAllThenUnselectOneDeletesTheRestOnServerAndCache() {
        save("1001", "1002")
        val a = open(0)
        click(a.view<View>(R.id.iv_edite))
        click(a.view<View>(R.id.tv_select_all))
        assertEquals("Delete (2)", a.view<TextView>(R.id.tv_delete).text.toString())
        // In edit mode, tapping a selected row clears its selection. That drops the count to 1 and
        // leaves only 1002 to delete.
        click(row(a, "The Heiress Returns"))
        assertEquals("Delete (1)", a.view<TextView>(R.id.tv_delete).text.toString())
        // cl_delete opens the confirmation. The delete only runs after confirm, and then 1001
        // alone remains on the server and in Room.
        click(a.view<View>(R.id.cl_delete))
        settle(a)
        confirm(a)
        settle(a)
        assertEquals(listOf("1001"), savedIds())
        assertEquals(listOf("1001"), cachedIds())
        assertFalse(TestApp.texts(a).contains("Midnight Contract"))
    }

    @Test
    fun emptyListSendsToDiscover() {
        val a = open(0)
        var nav: Int? = null
        // Records the last MAIN_NAVIGATION value. The discover link must post 0 and finish the
        // screen.
        LiveEventBus.get<Int>("MAIN_NAVIGATION").observeForever { nav = it }
        assertFalse(a.view<View>(R.id.iv_edite).isEnabled)
        click(a.window.decorView.findViewById<View>(com.renrivan.tallflix.base.R.id.tv_goto_discover))
        settle(a)
        assertEquals(0, nav)
        assertTrue(a.isFinishing)
    }

    @Test
    fun historyTabShowsTheWatchedEpisodeAndEditFollowsTheTab() {
        watch("1002", 3, 42)
        val a = open(1)
        assertEquals(1, a.view<ViewPager2>(R.id.vp).currentItem)
        assertTrue(TestApp.texts(a).containsAll(listOf("Midnight Contract", "EP 3 / 10 EPs")))
        assertTrue(a.view<View>(R.id.iv_edite).isEnabled)
        // Moving to the empty My List tab disables edit again, so the edit button follows the tab
        // on screen.
        a.view<ViewPager2>(R.id.vp).setCurrentItem(0, false)
        settle(a)
        assertFalse(a.view<View>(R.id.iv_edite).isEnabled)
    }

    @Test
    fun bookmarkOnAHistoryRowSavesAndUnsaves() {
        watch("1002", 3, 42)
        val a = open(1)
        // The row is looked up again before each tap, because the list may rebind after the first
        // save.
        click(row(a, "Midnight Contract").findViewById<View>(R.id.iv_collect))
        settle(a)
        assertEquals(listOf("1002"), savedIds())
        click(row(a, "Midnight Contract").findViewById<View>(R.id.iv_collect))
        settle(a)
        assertEquals(emptyList<String>(), savedIds())
    }

    @Test
    fun deletingHistoryReachesServerAndRoom() {
        watch("1002", 3, 42)
        watch("1003", 2, 30)
        // what the player stores as it plays
        WatchHistoryManager.insertWatchHistoryDB(VideoBean("1002-e3", appId = 1, pSign = "", seriesId = "1002", episodeSort = 3), 42, "")
        WatchHistoryManager.insertWatchHistoryDB(VideoBean("1003-e2", appId = 1, pSign = "", seriesId = "1003", episodeSort = 2), 30, "")
        val a = open(1)
        click(a.view<View>(R.id.iv_edite))
        click(a.view<View>(R.id.tv_select_all))
        click(a.supportFragmentManager.fragments.filterIsInstance<WatchHistoryFragment>().first().binding.clDelete)
        settle(a)
        confirm(a)
        settle(a)
        // One page of 20 is enough, because only two entries were added.
        assertTrue(runBlocking { apiService.getWatchList(1, 20).data!!.data.orEmpty() }.isEmpty())
        assertTrue(runBlocking { WatchHistoryDatabase.getDataBase(TestApp.app).watchDao().getAll() }.isEmpty())
    }
}
