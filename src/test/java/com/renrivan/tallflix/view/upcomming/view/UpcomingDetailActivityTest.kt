/*
 * Checks the upcoming series detail screen against the test server: its content, the no-data view
 * when no id is given, following with and without calendar access, and the trailer player. open()
 * starts the app, routes to the upcoming page as Discover does and polls until the loading
 * animation hides. Expected values come from calling the same API directly. A follow is checked on
 * screen, in the server's saved ids and, when calendar access is granted, in the content
 * resolver's recorded inserts.
 */
package com.renrivan.tallflix.view.upcomming.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.view.play.view.UpComingPlayActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class UpcomingDetailActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /** From the app's start, opens the upcoming route as Discover's Coming Soon row does. */
    private fun open(id: String?): Activity {
        val start = TestApp.launch()
        // The id is added only when given; a null id leaves upcoming_id out, which the no-data
        // test relies on.
        Page.to("/app/upcoming") { p -> id?.let { p.withString("upcoming_id", it) }; p.withString("page_from", "DiscoverPage") }
        val a = TestApp.settle(start, 2000).also { assertTrue(it is UpcomingDetailActivity) }
        var waited = 0 // until the server's answer is shown (the loading view goes)
        // The loop settles in 200 ms steps and gives up after 10 000 ms. It returns the screen
        // either way, so a load that never ends fails in the test's own checks.
        while (a.view<View>(R.id.lottieView).visibility == View.VISIBLE && waited < 10_000) {
            TestApp.settle(a, 200)
            waited += 200
        }
        return a
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun click(v: View) = TestApp.tap(v)

    /**
     * orEmpty() turns a missing list into an empty one, so the contains() checks fail instead of
     * throwing.
     */
    private fun savedIds() = runBlocking { apiService.getSaveIds() }.responseData.orEmpty()

    @Test
    fun showsTheUpcomingSeriesFromTheServer() {
        val a = open("u201")
        val bean = runBlocking { apiService.getUpcomingDetailData("u201") }.responseData!!
        val texts = TestApp.texts(a)
        assertTrue(texts.contains("Crown of Ashes"))
        assertTrue(texts.contains("Two rival heirs must share one throne."))
        // The expected date is built from the server's premiereDate with the MM/dd/yyyy pattern in
        // the default time zone, not written as a fixed string.
        assertTrue(texts.contains(java.text.SimpleDateFormat("MM/dd/yyyy").format(bean.premiereDate)))
        assertEquals(bean.mightLike!!.size, a.view<RecyclerView>(R.id.rv_might_like).adapter!!.itemCount)
    }

    @Test
    fun withoutAnIdTheNoDataViewShows() {
        val a = open(null)
        assertEquals(View.GONE, a.view<View>(R.id.nsv_root).visibility)
        assertEquals(View.VISIBLE, a.view<View>(R.id.noNetworkLayout).visibility)
    }

    @Test
    fun followSavesAndWritesTheCalendarWithAReminder() {
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val a = open("u203")
        val resolver = shadowOf(a.contentResolver)
        // A cursor with one calendar row of id 7 gives the screen a calendar to write into, and
        // the event below must name that same id.
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI,
            RoboCursor().apply { setColumnNames(listOf(CalendarContract.Calendars._ID)); setResults(arrayOf(arrayOf<Any>(7L))) })
        val follow = a.view<View>(R.id.tv_follow)
        click(follow)
        TestApp.settle(a, 1000)
        assertTrue(follow.isSelected)
        assertTrue(savedIds().contains("u203"))
        val premiere = runBlocking { apiService.getUpcomingDetailData("u203") }.responseData!!.premiereDate
        // The first two recorded inserts are taken in order: the event first, then its reminder.
        val (event, reminder) = resolver.insertStatements
        assertEquals(CalendarContract.Events.CONTENT_URI, event.uri)
        assertEquals(7L, event.contentValues.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals(a.getString(R.string.app_add_calendar_add_msg, "Boss Next Door"), event.contentValues.getAsString(CalendarContract.Events.TITLE))
        assertEquals(premiere, event.contentValues.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(CalendarContract.Reminders.CONTENT_URI, reminder.uri)
        // Under CalendarContract, MINUTES counts the minutes before the event, which starts at the
        // server's premiere time.
        assertEquals(5, reminder.contentValues.getAsInteger(CalendarContract.Reminders.MINUTES))

        click(follow)
        TestApp.settle(a, 1000)
        assertFalse(follow.isSelected)
        assertFalse(savedIds().contains("u203"))
    }

    @Test
    fun calendarRefusedForGoodOffersTheAppSettings() {
        shadowOf(TestApp.app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val a = open("u202")
        click(a.view(R.id.tv_follow))
        TestApp.settle(a, 500)
        val asked = shadowOf(a).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_CALENDAR))
        // The permission request is only recorded, so the test delivers a denial for each asked
        // permission itself.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        TestApp.settle(a, 500)
        // The follow is saved on the server even with the calendar refused. The add row then opens
        // the app's system settings, and the row is gone after that tap.
        assertTrue(savedIds().contains("u202"))
        val add = a.view<View>(R.id.cl_add)
        assertTrue(add.isShown)
        click(add)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).nextStartedActivity.action)
        TestApp.settle(a, 500)
        assertNull(a.findViewById<View>(R.id.cl_add))
    }

    @Test
    fun trailerPlaysInTheUpcomingPlayer() {
        val a = open("u201")
        assertEquals("Crown of Ashes", a.view<TextView>(R.id.tv_name).text.toString())
        click(a.view(R.id.iv_hint))
        var top = TestApp.settle(a, 1000)
        var waited = 0
        // The player can take several settles to come in front, so the loop polls in 200 ms steps
        // for up to 5 000 ms.
        while (top !is UpComingPlayActivity && waited < 5_000) {
            top = TestApp.settle(top, 200)
            waited += 200
        }
        val player = top as UpComingPlayActivity
        val detail = runBlocking { apiService.getUpcomingDetailData("u201") }.responseData!!
        assertEquals(detail.resourceUrl, player.bean!!.url)
        assertEquals("Crown of Ashes", player.bean!!.seriesName)
        TestApp.settle(player, 3000)
        assertEquals(View.GONE, player.view<View>(R.id.cl_title).visibility) // controls hide while it plays
        waited = 0 // the title comes back when the 30 s trailer ends
        while (player.view<View>(R.id.cl_title).visibility != View.VISIBLE && waited < 40_000) {
            TestApp.settle(player, 500)
            waited += 500
        }
        assertEquals(View.VISIBLE, player.view<View>(R.id.cl_title).visibility)
        // More than 20 000 ms of waiting shows the title came back at the trailer's end, not
        // straight after the hide check.
        assertTrue(waited > 20_000)
        assertTrue(player.view<View>(R.id.iv_video_play).isSelected) // back at the start, paused
        TestApp.settle(player, 4000) // and the title stays while the ended trailer waits
        assertEquals(View.VISIBLE, player.view<View>(R.id.cl_title).visibility)
    }
}
