package com.renrivan.tallflix.view.search.view

import android.view.View
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.view.search.view.SearchScreen.chips
import com.renrivan.tallflix.view.search.view.SearchScreen.click
import com.renrivan.tallflix.view.search.view.SearchScreen.history
import com.renrivan.tallflix.view.search.view.SearchScreen.open
import com.renrivan.tallflix.view.search.view.SearchScreen.openedRoute
import com.renrivan.tallflix.view.search.view.SearchScreen.results
import com.renrivan.tallflix.view.search.view.SearchScreen.search
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.scwang.smart.refresh.layout.constant.RefreshState

/** The search screen's jobs, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * An empty history means both chips and history() start with no entries.
     */
    @Before
    fun emptyHistory() = SearchScreen.clearHistory()

    @Test
    fun discoversSearchIconOpensSearch() {
        // settle lets the launch finish, and the search icon must be shown on the launched home.
        val home = TestApp.settle(TestApp.launch())
        SearchScreen.tap(home.findViewById(R.id.iv_dis_search)!!)
        // The top activity after settling must be the search page.
        assertTrue(TestApp.settle(home, 1500) is SearchActivity)
    }

    @Test
    fun searchHomeShowsHistoryTrendingAndPopularFromTheServer() {
        SearchScreen.addHistory("chef")
        val activity = open()
        val sections = SearchScreen.server("/api/v1/dramaapp/home/searchhome").getAsJsonArray("data").map { it.asJsonObject }
        val trending = sections.first { it["attribute"].asInt == 5 }
        val texts = TestApp.texts(activity)
        assertEquals(listOf("chef"), chips(activity))
        assertTrue(texts.contains(trending["name"].asString))
        assertTrue(texts.contains(sections.first { it["attribute"].asInt == 6 }["name"].asString))
        // Every trending series name must appear on screen.
        trending.getAsJsonArray("series").forEach { assertTrue(texts.contains(it.asJsonObject["name"].asString)) }
    }

    @Test
    fun keywordSearchShowsTheServersMatchesOneSearchTheSavedKeyword() {
        val activity = open()
        search(activity, "the")
        val answer = SearchScreen.serverSearch("the")
        assertEquals(answer.getAsJsonArray("data").map { it.asJsonObject["name"].asString }, results(activity))
        // Results replace the search home: the list is shown and the container is hidden.
        assertTrue(activity.binding.list.isShown)
        assertFalse(activity.binding.flContainer.isShown)
        // one page: no load more
        assertEquals(1, answer["totalPages"].asInt)
        // autoLoadMore must not start a load, because paging is off after a single page.
        assertFalse(activity.binding.list.binding.refreshLayout.autoLoadMore())
        // A search that found rows is saved as history.
        assertEquals(listOf("the"), history())
        // clearing the box brings back the search home, the keyword among its history chips
        SearchScreen.tap(activity.binding.ivClearEdit)
        TestApp.settle(activity, 500)
        assertTrue(activity.binding.flContainer.isShown)
        assertEquals(listOf("the"), chips(activity))
    }

    @Test
    fun loadMoreAsksTheNextPageAndStopsOnAnEmptyOne() {
        val activity = open()
        search(activity, "chef")
        // Load more is switched on and started by hand, so page 2 is requested regardless of what
        // the screen set after page 1.
        activity.binding.list.binding.refreshLayout.setEnableLoadMore(true)
        activity.binding.list.binding.refreshLayout.autoLoadMore()
        TestApp.settle(activity, 1500)
        // Page 2 brought no rows, so the list still holds only page 1's match.
        assertEquals(listOf("The Hidden Chef"), results(activity))
        // the load ended (page 2 answered) and paging is off
        assertEquals(RefreshState.None, activity.binding.list.binding.refreshLayout.state)
        assertFalse(activity.binding.list.binding.refreshLayout.autoLoadMore())
    }

    @Test
    fun aHistoryChipSearchesAgain() {
        SearchScreen.addHistory("chef")
        val activity = open()
        click(activity, "chef")
        TestApp.settle(activity, 1500)
        // The chip's search fills the box with its keyword.
        assertEquals("chef", activity.binding.etSearch.text.toString())
        assertEquals(listOf("The Hidden Chef"), results(activity))
        // The single entry was seeded with save time 1000, so a larger value shows that the chip
        // search rewrote it.
        assertTrue(runBlocking { SearchScreen.dao.getAll() }.single().saveTime > 1000L)
    }

    @Test
    fun deleteAllHistory() {
        SearchScreen.addHistory("chef", "ghost")
        val activity = open()
        assertEquals(2, chips(activity).size)
        // The delete icon must clear both the chips on screen and the stored entries.
        SearchScreen.tap(activity.findViewById<View>(R.id.iv_delete)!!)
        TestApp.settle(activity, 1000)
        assertEquals(emptyList<String>(), chips(activity))
        assertEquals(emptyList<String>(), history())
    }

    @Test
    fun aResultATrendingTagAndAPopularItemOpenThePlayer() {
        val activity = open()
        val sections = SearchScreen.server("/api/v1/dramaapp/home/searchhome").getAsJsonArray("data").map { it.asJsonObject }
        val trending = sections.first { it["attribute"].asInt == 5 }
        val first = trending.getAsJsonArray("series")[0].asJsonObject
        click(activity, first["name"].asString)
        // openedRoute idles the looper and reads the path and extras of the activity that was
        // started.
        val (path, extras) = openedRoute()
        assertEquals("/app/playVideo", path)
        extras.let {
            // episode_id carries the series' seriesId, and page_from_second_level carries the
            // section's name.
            assertEquals(first["seriesId"].asString, it.getString("episode_id"))
            assertEquals(trending["name"].asString, it.getString("page_from_second_level"))
        }
        val popular = sections.first { it["attribute"].asInt == 6 }
        // The popular item is chosen with a name not found in trending, so click lands on the
        // popular row and not on a trending tag with the same text.
        val item = popular.getAsJsonArray("series").map { it.asJsonObject }
            .first { p -> trending.getAsJsonArray("series").none { it.asJsonObject["name"] == p["name"] } }
        click(activity, item["name"].asString)
        val (popularPath, popularExtras) = openedRoute()
        assertEquals("/app/playVideo", popularPath)
        popularExtras.let { assertEquals(popular["name"].asString, it.getString("page_from_second_level")) }

        search(activity, "chef")
        val hit = SearchScreen.serverSearch("chef").getAsJsonArray("data")[0].asJsonObject
        // Tapping the first result row must open the player with the hit's id.
        SearchScreen.tap(activity.binding.list.binding.rv.getChildAt(0))
        val (resultPath, resultExtras) = openedRoute()
        assertEquals("/app/playVideo", resultPath)
        resultExtras.let { assertEquals(hit["id"].asString, it.getString("episode_id")) }
    }

    @Test
    fun anUpcomingResultOpensItsUpcomingPage() {
        val activity = open()
        search(activity, "crown")
        val hit = SearchScreen.serverSearch("crown").getAsJsonArray("data")[0].asJsonObject
        assertEquals(1, hit["resourceType"].asInt)
        SearchScreen.tap(activity.binding.list.binding.rv.getChildAt(0))
        val (path, extras) = openedRoute()
        assertEquals("/app/upcoming", path)
        extras.let { assertEquals(hit["upcomingId"].asString, it.getString("upcoming_id")) }
    }

    @Test
    fun noResultShowsTheNoResultView() {
        val activity = open()
        search(activity, "zzzz")
        // No rows means the no-result hint shows, the list stays hidden and nothing is saved.
        assertTrue(TestApp.texts(activity).contains(activity.getString(R.string.app_no_result_hint)))
        assertFalse(activity.binding.list.isShown)
        assertEquals(emptyList<String>(), history())
    }

    @Test
    fun anEmptyKeywordIsRefused() {
        val activity = open()
        // A keyword of spaces only is submitted with the search button rather than the keyboard
        // action.
        activity.binding.etSearch.setText("   ")
        SearchScreen.tap(activity.binding.tvSearch)
        TestApp.settle(activity, 1500)
        // the server answers a blank keyword with no rows, which would show the no-result view
        assertFalse(TestApp.texts(activity).contains(activity.getString(R.string.app_no_result_hint)))
        // A refused keyword leaves the list hidden and the history empty.
        assertFalse(activity.binding.list.isShown)
        assertEquals(emptyList<String>(), history())
    }
}
