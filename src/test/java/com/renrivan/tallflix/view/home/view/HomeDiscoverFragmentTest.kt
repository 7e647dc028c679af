/*
 * Drives the Discover tab of HomeActivity end to end against the server. It covers the
 * ConcatAdapter feed of banner, sections and waterfall, load-more and refresh, the banner video,
 * the bar offering the last watched series, the notification prompt, following an upcoming title,
 * and the routes that items open. discover starts Home through HomeDrive and returns its Discover
 * fragment. row scrolls to a section by summing the item counts of the adapters before it, and
 * firstItem digs the nested horizontal list out of that row. Counts the assertions depend on are
 * read back from the server with TestApp.call.
 */
package com.renrivan.tallflix.view.home.view

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.provider.CalendarContract
import android.text.format.DateUtils
import com.renrivan.tallflix.dialog.OpenNotificationDialog
import com.google.gson.JsonParser
import com.renrivan.tallflix.base.utils.MMKVUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowSystem
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.view.home.adapter.DisBannerAdapter
import com.renrivan.tallflix.view.home.adapter.DisFootAdapter
import com.renrivan.tallflix.view.home.adapter.DisPopularNowAdapter
import com.renrivan.tallflix.view.home.adapter.DisStoriesAdapter
import com.renrivan.tallflix.view.home.adapter.DisTrendingAdapter
import com.renrivan.tallflix.view.home.adapter.DisUpcomingAdapter
import com.renrivan.tallflix.view.home.view.HomeDrive.clearStarted
import com.renrivan.tallflix.view.home.view.HomeDrive.idle
import com.renrivan.tallflix.view.home.view.HomeDrive.started
import com.renrivan.tallflix.view.home.widget.BannerVideoView
import com.renrivan.tallflix.view.search.view.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector

@RunWith(RobolectricTestRunner::class)
class HomeDiscoverFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @org.junit.After
    fun done() = com.renrivan.tallflix.view.home.view.HomeDrive.destroyAll()

    private fun discover(): HomeDiscoverFragment = HomeDrive.tab(HomeDrive.start())

    /**
     * The fragment's list widget wraps both the RecyclerView and its refresh layout.
     */
    private fun rv(d: HomeDiscoverFragment) = d.binding.list.binding.rv

    /** The first row of the section shown by [section], scrolled into view. */
    private fun row(d: HomeDiscoverFragment, section: Class<*>): View {
        // A section's position in the joined list is the sum of the item counts of the adapters
        // ahead of it. For example, a banner adapter with 1 item followed by a trending adapter
        // with 1 item puts stories at position 2. If the section is absent, pos ends at the total
        // count and the !! below fails.
        var pos = 0
        for (a in (rv(d).adapter as ConcatAdapter).adapters) {
            if (a.javaClass == section) break
            pos += a.itemCount
        }
        // Scrolling first gets the row bound; for an off-screen position
        // findViewHolderForAdapterPosition returns null and the !! fails.
        rv(d).scrollToPosition(pos)
        idle()
        return rv(d).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The first item of the horizontal list inside [row]. */
    private fun firstItem(row: View): View {
        // A depth-first search for the first RecyclerView under the row; its child 0 is the first
        // item currently laid out.
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(row)!!.getChildAt(0)
    }

    /**
     * Collects every view of type cls in the tree, v itself included; the children of a matching
     * view are not searched.
     */
    private fun <T : View> all(v: View, cls: Class<T>): List<T> = when {
        cls.isInstance(v) -> listOf(cls.cast(v))
        v is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it), cls) }
        else -> emptyList()
    }

    private fun tap(v: View) = TestApp.tap(v)

    @Test
    fun feedShowsTheServersBannerSectionsAndWaterfall() {
        val d = discover()
        val adapters = (rv(d).adapter as ConcatAdapter).adapters.map { it.javaClass }
        // the waterfall has a second page: no foot yet
        assertEquals(listOf(DisBannerAdapter::class.java, DisTrendingAdapter::class.java, DisStoriesAdapter::class.java,
            DisUpcomingAdapter::class.java, DisPopularNowAdapter::class.java), adapters)
        val banner = (rv(d).adapter as ConcatAdapter).adapters[0] as DisBannerAdapter
        // Banners keep the server's order, and the entry without a series id stays in the list.
        assertEquals(listOf("1001", "1003", null), banner.list.map { it.seriesId })
        assertTrue(TestApp.texts(d.requireActivity()).contains("Trending Right Now"))
        assertEquals(View.GONE, d.binding.flLottieView.visibility)
    }

    @Test
    fun loadMoreAppendsTheNextWaterfallPageThenShowsTheFoot() {
        val d = discover()
        val concat = rv(d).adapter as ConcatAdapter
        val popular = concat.adapters.filterIsInstance<DisPopularNowAdapter>().single()
        // The first waterfall page holds 20 items, the page size that the request below also asks
        // for.
        assertEquals(20, popular.list!!.size)
        d.binding.list.binding.refreshLayout.autoLoadMore()
        TestApp.settle(d.requireActivity(), 1500)
        // The total comes from the server itself, so the check holds whatever the waterfall
        // contains. Once every item has arrived, the foot adapter is appended and autoLoadMore is
        // refused.
        val total = TestApp.call("GET", "/api/v1/dramaapp/home/waterfallflow?pageIndex=1&pageSize=20")["data"].asJsonObject["total"].asInt
        assertEquals(total, popular.list.size)
        assertTrue(concat.adapters.last() is DisFootAdapter)
        assertFalse(d.binding.list.binding.refreshLayout.autoLoadMore())
    }

    @Test
    fun deviceInfoGoesUpAtTheStartAndOnEachReturnToDiscover() {
        TestApp.server.received.clear()
        val home = HomeDrive.start()
        fun sent() = TestApp.server.received.filter { it.first == "POST /api/v1/usereventapp/useraction/launch" }
            .map { JsonParser.parseString(it.second).asJsonObject }
        val atStart = sent()
        assertEquals(Build.BRAND, atStart.first()["brand"].asString)
        // At the start, the first launch report carries startType 1 and every further report
        // carries 0; two reports, for example, give [1, 0].
        assertEquals(listOf(1) + List(atStart.size - 1) { 0 }, atStart.map { it["startType"].asInt })
        // Leaving Discover for Profile and coming back sends exactly one more report, with
        // startType 0.
        HomeDrive.homeFragment(home).binding.bottomNav.findViewById<View>(R.id.cl_profile)!!.performClick()
        HomeDrive.homeFragment(home).binding.bottomNav.findViewById<View>(R.id.cl_discover)!!.performClick()
        TestApp.settle(home, 1000)
        assertEquals(atStart.size + 1, sent().size)
        assertEquals(0, sent().last()["startType"].asInt)
    }

    @Test
    fun theNotificationPromptComesFromTheSecondStart() {
        // With notifications reported as disabled, the prompt has something to offer.
        shadowOf(TestApp.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // last shown three days ago (the framework's "today" under the test host is its own clock's)
        MMKVUtils.putLong("SHOW_NOTIFICATION_TIME", ShadowSystem.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS)
        TestApp.server.received.clear()
        // the first start only clears FIRST_LAUNCH
        discover()
        assertFalse(MMKVUtils.getBoolean("FIRST_LAUNCH", true))
        // The first start makes no request for the notification config.
        assertTrue(TestApp.server.received.none { it.first.endsWith("/notificationconfig") })
        // Home is ended before the second start; the FIRST_LAUNCH flag kept in MMKV carries over
        // to it.
        HomeDrive.destroyAll()

        val a = discover().requireActivity()
        val bonus = TestApp.call("GET", "/api/v1/strategyapp/taskconfig/notificationconfig")["data"].asJsonObject["bonus"].asInt
        // The prompt is found by walking up the parents of its turn-on button to the enclosing
        // OpenNotificationDialog.
        val prompt = generateSequence(a.findViewById<View>(R.id.tv_turn_on)!!.parent) { it.parent }.filterIsInstance<OpenNotificationDialog>().first()
        // The prompt's text embeds the bonus that the server reports for the notification task.
        assertEquals(a.getString(R.string.app_notification_content2, "$bonus"), prompt.binding.tvContent.text.toString())
        tap(prompt.binding.ivClose)
        TestApp.settle(a, 500)
        assertNull(a.findViewById<View>(R.id.tv_turn_on))
    }

    @Test
    fun bannerPlaysItsVideoAndATapOpensTheSeries() {
        val d = discover()
        // Two seconds let the banner video start before its view is inspected.
        TestApp.settle(d.requireActivity(), 2000)
        val shown = all(row(d, DisBannerAdapter::class.java), BannerVideoView::class.java).first { it.bean?.seriesId == "1001" }
        assertEquals(View.VISIBLE, shown.binding.ivMute.visibility)
        assertTrue(shown.bean!!.playVideo)

        clearStarted("/app/playVideo")
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point make a plain tap, which must open the
        // series rather than act as a drag.
        shown.binding.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shown.binding.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle(500)
        val extras = started("/app/playVideo")
        assertEquals("1001", extras.getStringExtra("episode_id"))
        assertEquals("DiscoverPage", extras.getStringExtra("page_from"))
        assertEquals("Banner", extras.getStringExtra("page_from_second_level"))
    }

    @Test
    fun theBannerPlaysAgainAfterTheListScrollsAwayAndBack() {
        val d = discover()
        TestApp.settle(d.requireActivity(), 2000)
        // Scrolling 1400 px takes the banner off screen. After scrolling back and settling,
        // playback must run again, which the test checks by the playback time advancing over two
        // more seconds.
        rv(d).scrollBy(0, 1400)
        idle()
        rv(d).scrollBy(0, -1400)
        TestApp.settle(d.requireActivity(), 2000)
        val shown = all(row(d, DisBannerAdapter::class.java), BannerVideoView::class.java).first { it.bean?.seriesId == "1001" }
        val before = shown.currentPlaybackTime
        TestApp.settle(d.requireActivity(), 2000)
        assertTrue(shown.currentPlaybackTime > before)
    }

    /** Opens the series behind [item], watches it a while and comes back with the back key, Home's and the
     *  player's lifecycles run as Android runs them. */
    private fun watch(home: Activity, item: View) {
        tap(item)
        // The tap starts the player, and settle brings it up and returns it, wrapped so its
        // lifecycle can be driven by hand.
        val player = reflector(ActivityReflector::class.java, TestApp.settle(home, 3000))
        reflector(ActivityReflector::class.java, home).run {
            // Follows the order Android uses for a started activity and a return with back. Home
            // pauses and stops once the player covers it. On back, the player pauses and Home
            // resumes, then the player stops and is destroyed. Driving this by hand lets Home's
            // resume run as it would after a real return.
            performPause()
            performStop(true, "player")
            player.performPause()
            performResume(false, "back")
        }
        player.performStop(false, "back")
        player.performDestroy()
        idle()
    }

    @Test
    fun discoverOffersTheLastWatchedSeriesAndItsTapOpensThePlayerThere() {
        val d = discover()
        // The bar stays hidden until a series has been watched.
        assertEquals(View.GONE, d.binding.flBottomRecommend.visibility)
        watch(d.requireActivity(), row(d, DisStoriesAdapter::class.java))
        watch(d.requireActivity(), firstItem(row(d, DisTrendingAdapter::class.java)))
        // The second series watched, the first trending item, is the one offered, not the stories
        // row watched before it.
        val last = (rv(d).adapter as ConcatAdapter).adapters.filterIsInstance<DisTrendingAdapter>().single().list!!.first()
        val bar = d.binding.flBottomRecommend
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(last.name, bar.binding.tvTitle.text.toString())
        clearStarted("/app/playVideo")
        tap(bar.binding.root)
        started("/app/playVideo").let {
            assertEquals(last.seriesId, it.getStringExtra("episode_id"))
            // The bar opens the player at episode 1 for this series.
            assertEquals(1, it.getIntExtra("current_ep", 0))
        }
    }

    @Test
    fun sectionItemsOpenThePlayerOrTheUpcomingPage() {
        val d = discover()
        clearStarted("/app/playVideo", "/app/upcoming")
        tap(firstItem(row(d, DisTrendingAdapter::class.java)))
        started("/app/playVideo").let {
            assertEquals("Trending Right Now", it.getStringExtra("page_from_second_level"))
            assertEquals("DiscoverPage", it.getStringExtra("page_from"))
            assertTrue(it.getStringExtra("episode_id")!!.isNotEmpty())
        }
        tap(row(d, DisStoriesAdapter::class.java))
        // In the stories section the row itself is the item, so tapping the row opens the player.
        assertEquals("Rising Stories", started("/app/playVideo").getStringExtra("page_from_second_level"))
        tap(firstItem(row(d, DisUpcomingAdapter::class.java)))
        started("/app/upcoming").let {
            // Upcoming items open the upcoming page with their upcoming_id instead of the player.
            assertEquals("u201", it.getStringExtra("upcoming_id"))
            assertEquals("DiscoverPage", it.getStringExtra("page_from"))
        }
    }

    @Test
    fun popularNowItemsAndTheRewardsAndSearchIconsOpenTheirPages() {
        val d = discover()
        clearStarted("/app/playVideo", "/app/rewards")
        // the waterfall's first item is a series (the link items follow it)
        tap(firstItem(row(d, DisPopularNowAdapter::class.java)))
        started("/app/playVideo").let {
            assertTrue(it.getStringExtra("episode_id")!!.isNotEmpty())
            assertEquals("DiscoverPage", it.getStringExtra("page_from"))
            assertEquals("Popular Now", it.getStringExtra("page_from_second_level"))
        }
        tap(d.binding.flDiscoverTitle.binding.ivDisRewards)
        started("/app/rewards")
        tap(d.binding.flDiscoverTitle.binding.ivDisSearch)
        // Search is checked through the activity that settle brings to the front.
        assertTrue(TestApp.settle(d.requireActivity(), 1000) is SearchActivity)
    }

    @Test
    fun followingAnUpcomingSavesItAndWritesTheCalendarOnceAllowed() {
        val d = discover()
        val a = d.requireActivity()
        val item = firstItem(row(d, DisUpcomingAdapter::class.java))
        // Following saves the id to My List on the server, then asks for WRITE_CALENDAR before
        // adding a reminder.
        tap(item.findViewById<View>(R.id.tv_follow)!!)
        TestApp.settle(a, 1000)
        val ids = TestApp.call("GET", "/api/v1/dramashelfapp/usermylist/ids")["data"].asJsonArray.map { it.asString }
        assertTrue(ids.contains("u201"))
        val asked = shadowOf(a).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_CALENDAR))
        val resolver = shadowOf(a.contentResolver)
        // Gives the resolver a single calendar row, with id 3, for the event insert to use.
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI,
            RoboCursor().apply { setColumnNames(listOf(CalendarContract.Calendars._ID)); setResults(arrayOf(arrayOf<Any>(3L))) })
        shadowOf(TestApp.app).grantPermissions(*asked.requestedPermissions)
        // The grant is delivered by hand, as the system would deliver it after the dialog. Only
        // then is the event written, titled with the upcoming title's name.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        val event = resolver.insertStatements.first()
        assertEquals(CalendarContract.Events.CONTENT_URI, event.uri)
        assertEquals(a.getString(R.string.app_add_calendar_add_msg, "Crown of Ashes"), event.contentValues.getAsString(CalendarContract.Events.TITLE))

        // A second tap on the same button unfollows, and u201 leaves the server's list.
        tap(item.findViewById<View>(R.id.tv_follow)!!)
        TestApp.settle(d.requireActivity(), 1000)
        val after = TestApp.call("GET", "/api/v1/dramashelfapp/usermylist/ids")["data"].asJsonArray.map { it.asString }
        assertTrue(!after.contains("u201"))
    }

    @Test
    fun pullToRefreshShowsTheServersNewState() {
        val d = discover()
        // The server's state is changed directly, and only a pull-to-refresh brings u202 into the
        // list as followed.
        TestApp.call("POST", "/api/v1/dramashelfapp/usermylist/add", """{"id":"u202","resourceType":1,"episodeSort":0,"progressInSeconds":0}""")
        d.binding.list.binding.refreshLayout.autoRefresh()
        TestApp.settle(d.requireActivity(), 2000)
        val upcoming = (rv(d).adapter as ConcatAdapter).adapters.filterIsInstance<DisUpcomingAdapter>().single()
        assertTrue(upcoming.list!!.first { it.upcomingId == "u202" }.isFollow)
    }
}
