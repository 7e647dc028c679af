/*
 * Covers HomeActivity's back handling and its two-page view pager, driven through the HomeDrive
 * helpers: start brings up Home, idle lets time pass, and destroyAll runs after each test. The
 * first back press shows the exit hint, and only a second press within two seconds moves the task
 * to the back. Back from the player page returns to page 0 instead. Swiping between the pages is
 * allowed only while the Shorts tab is selected and has its data.
 */
package com.renrivan.tallflix.view.home.view

import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.view.home.view.HomeDrive.idle
import com.renrivan.tallflix.view.home.view.HomeDrive.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @org.junit.After
    fun done() = com.renrivan.tallflix.view.home.view.HomeDrive.destroyAll()

    @Test
    fun backOnHomeWarnsThenASecondPressWithinTwoSecondsMovesTheTaskToBack() {
        val home = start()
        home.onBackPressed()
        idle()
        assertEquals(home.getString(R.string.app_exit_hint), TestApp.lastToast())
        assertFalse(shadowOf(home).isTaskMovedToBack)
        // 1.5 s after the first press is still inside the two-second window.
        idle(1500)
        home.onBackPressed()
        assertTrue(shadowOf(home).isTaskMovedToBack)
    }

    @Test
    fun aSecondBackAfterTwoSecondsOnlyWarnsAgain() {
        val home = start()
        home.onBackPressed()
        // 2.1 s of real time takes the second press past the two-second window, so it only warns
        // again.
        Thread.sleep(2100)
        home.onBackPressed()
        assertFalse(shadowOf(home).isTaskMovedToBack)
    }

    @Test
    fun thePlayerPageOpensAndBackReturnsHome() {
        val home = start()
        val pages = mutableListOf<Int>()
        LiveEventBus.get<Int>("HOME_PAGE_POSITION_CHANGE_EVENT").observeForever { pages += it }
        home.showVideoPlayFragment()
        idle()
        assertEquals(1, home.binding.viewPager2.currentItem)
        home.onBackPressed()
        idle()
        assertEquals(0, home.binding.viewPager2.currentItem)
        // The pager reports every page change on HOME_PAGE_POSITION_CHANGE_EVENT: 1 when the
        // player opens and 0 on back.
        assertEquals(listOf(1, 0), pages)
    }

    @Test
    fun swipingToThePlayerNeedsTheShortsTabAndItsData() {
        val home = start()
        val nav = HomeDrive.homeFragment(home).binding.bottomNav
        // Having data alone doesn't enable swiping. Paging turns on only once the Shorts tab is
        // selected, and switching to Discover turns it off again.
        home.setShortsGetData(true)
        assertFalse(home.binding.viewPager2.isUserInputEnabled)
        nav.findViewById<android.view.View>(R.id.cl_shorts)!!.performClick()
        idle()
        assertTrue(home.binding.viewPager2.isUserInputEnabled)
        nav.findViewById<android.view.View>(R.id.cl_discover)!!.performClick()
        idle()
        assertFalse(home.binding.viewPager2.isUserInputEnabled)
    }
}
