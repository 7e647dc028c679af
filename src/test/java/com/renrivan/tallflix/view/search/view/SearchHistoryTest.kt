/*
 * Tests of the search history's rules. Each checks both the stored list read from the database and
 * the chips shown after the box is cleared back to the search home. History is emptied before each
 * test. Keywords are either searched through the keyboard action or seeded straight into the store
 * with rising save times.
 */
package com.renrivan.tallflix.view.search.view

import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.view.search.view.SearchScreen.chips
import com.renrivan.tallflix.view.search.view.SearchScreen.click
import com.renrivan.tallflix.view.search.view.SearchScreen.history
import com.renrivan.tallflix.view.search.view.SearchScreen.open
import com.renrivan.tallflix.view.search.view.SearchScreen.search
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search history's rules: kept only for searches that found something, at most 6, newest first, no duplicates. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Before
    fun emptyHistory() = SearchScreen.clearHistory()

    /**
     * Clearing the box with its icon brings back the search home, where the chips are drawn.
     */
    private fun backToSearchHome(activity: SearchActivity) {
        SearchScreen.tap(activity.binding.ivClearEdit)
        TestApp.settle(activity, 500)
    }

    @Test
    fun atMostSixNewestFirstTheOldestDropped() {
        val activity = open()
        val keywords = listOf("heiress", "midnight", "alpha", "chef", "chance", "ghost", "crown")
        keywords.forEach { search(activity, it) }
        val newestSix = keywords.reversed().take(6)
        assertEquals(newestSix, history())
        backToSearchHome(activity)
        assertEquals(newestSix, chips(activity))
    }

    @Test
    fun searchingAKeywordAgainMovesItToTheFrontOnce() {
        val activity = open()
        // midnight is searched twice but must appear once, at the front.
        listOf("heiress", "midnight", "alpha", "midnight").forEach { search(activity, it) }
        assertEquals(listOf("midnight", "alpha", "heiress"), history())
        backToSearchHome(activity)
        assertEquals(listOf("midnight", "alpha", "heiress"), chips(activity))
    }

    @Test
    fun aHistoryChipThatFindsNothingIsRemoved() {
        SearchScreen.addHistory("chef", "zzzz")
        val activity = open()
        click(activity, "zzzz")
        TestApp.settle(activity, 1500)
        assertEquals(listOf("chef"), chips(activity))
        assertEquals(listOf("chef"), history())
    }

    @Test
    fun aChipThatFindsSomethingBecomesTheNewest() {
        SearchScreen.addHistory("chef", "ghost")
        val activity = open()
        // The seeded save times are 1000 and 1001, so ghost shows first.
        assertEquals(listOf("ghost", "chef"), chips(activity))
        click(activity, "chef")
        TestApp.settle(activity, 1500)
        assertEquals(listOf("chef", "ghost"), history())
        backToSearchHome(activity)
        assertEquals(listOf("chef", "ghost"), chips(activity))
        // Back on the search home, the box is empty again.
        assertTrue(activity.binding.etSearch.text.isEmpty())
    }
}
