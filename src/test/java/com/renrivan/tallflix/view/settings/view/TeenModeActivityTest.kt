/*
 * Checks the watch mode page. Choosing a mode writes it to storage, moves the selection and shows
 * a loading dialog that closes shortly after. The second test toggles teen mode through the page
 * and, after each change, starts the app afresh. It then checks whether a series not rated for
 * teens appears in Discover's sections and on Search's home.
 */
package com.renrivan.tallflix.view.settings.view

import androidx.recyclerview.widget.ConcatAdapter
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.dialog.LoadingDialog
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.view.ScreenHelp.open
import com.renrivan.tallflix.view.ScreenHelp.popup
import com.renrivan.tallflix.view.home.adapter.DisStoriesAdapter
import com.renrivan.tallflix.view.home.adapter.DisTrendingAdapter
import com.renrivan.tallflix.view.home.view.HomeDiscoverFragment
import com.renrivan.tallflix.view.home.view.HomeDrive
import com.renrivan.tallflix.view.search.view.SearchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeenModeActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Test
    fun choosingAModeStoresItAndShowsABriefLoading() {
        // Resetting to mode 0 first makes the non-teen option the selected one, whatever an
        // earlier test left stored.
        UserManager.setTeenMode(0)
        val page = open("/app/watchMode") as TeenModeActivity
        assertTrue(page.binding.tvNonTeenMode.isSelected)
        click(page.binding.tvTeenMode)
        // Teen mode is stored as 1 under TEEN_MODE_KEY. The read defaults to 0, so a missing value
        // would fail.
        assertEquals(1, MMKVUtils.getInt("TEEN_MODE_KEY", 0))
        assertTrue(page.binding.tvTeenMode.isSelected)
        assertFalse(page.binding.tvNonTeenMode.isSelected)
        assertNotNull(popup<LoadingDialog>(page))
        // The dialog is expected gone 900 ms later without any user action.
        TestApp.settle(page, 900)
        assertNull(popup<LoadingDialog>(page))
    }

    /** Whether Discover's sections and Search's home, from the app's start, show the series rated not for teens. */
    private fun ghostShown(): List<Boolean> {
        val discover = HomeDrive.tab<HomeDiscoverFragment>(HomeDrive.start())
        // Only the trending and stories adapters inside the ConcatAdapter give series lists; any
        // other adapter adds an empty list.
        val names = (discover.binding.list.binding.rv.adapter as ConcatAdapter).adapters
            .flatMap { (it as? DisTrendingAdapter)?.list ?: (it as? DisStoriesAdapter)?.list.orEmpty() }.map { it.name }
        val search = TestApp.texts(SearchScreen.open())
        // Destroying every screen before returning lets the next call start the app from scratch,
        // so each result reflects the mode stored at that moment.
        HomeDrive.destroyAll()
        return listOf("Code Name: Ghost" in names, "Code Name: Ghost" in search)
    }

    @Test
    fun teenModeLeavesTheSeriesNotForTeensOutOfDiscoverAndSearch() {
        UserManager.setTeenMode(0)
        assertEquals(listOf(true, true), ghostShown())
        click((open("/app/watchMode") as TeenModeActivity).binding.tvTeenMode)
        assertEquals(listOf(false, false), ghostShown())
        click((open("/app/watchMode") as TeenModeActivity).binding.tvNonTeenMode)
        assertEquals(listOf(true, true), ghostShown())
    }
}
