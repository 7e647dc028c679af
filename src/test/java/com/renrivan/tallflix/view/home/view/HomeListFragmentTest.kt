/*
 * Opens Home's third tab from a launched app after seeding one saved series and one watch-history
 * entry through the API. The first page must list the saved series, the second the watched one
 * with its episode progress, and the edit icon swaps the title bar for the selection bar. The tab
 * fragment is found by flattening the child fragments of every top-level fragment; single() fails
 * if there is none or more than one.
 */
package com.renrivan.tallflix.view.home.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.WatchEpReportReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's third tab (My List / Watch History) reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeListFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Test
    fun listTabShowsSavedAndWatchedSeriesAndEntersEditMode() {
        val home = TestApp.launch()
        assertTrue(home is HomeActivity)
        runBlocking {
            // Saves series 1005, whose title the My List page must show.
            apiService.requestCollectEp(CollectEpReq("1005", null, 1, 2, 0, 0))
            // Reports episode 4 of series 1004 as watched, which the history page must show as EP
            // 4 / 8 EPs.
            apiService.watchEpReport(WatchEpReportReq("1004", "1004-e4", 4, 20, System.currentTimeMillis()))
        }
        TestApp.tap(home.findViewById<View>(R.id.cl_list)!!)
        TestApp.settle(home, 2500)
        val list = (home as HomeActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeListFragment>().single()
        assertTrue(TestApp.texts(home).contains("Second Chance at the Throne"))

        // false skips the page animation, so settling only waits for the page's load.
        list.binding.viewPager2.setCurrentItem(1, false)
        TestApp.settle(home, 2500)
        assertTrue(TestApp.texts(home).containsAll(listOf("The Hidden Chef", "EP 4 / 8 EPs")))
        assertTrue(list.binding.ivEdite.isEnabled)

        TestApp.tap(list.binding.ivEdite)
        TestApp.settle(home, 500)
        assertEquals(View.VISIBLE, list.binding.clTitleSelect.visibility)
        assertEquals(View.GONE, list.binding.clTitle.visibility)
    }
}
