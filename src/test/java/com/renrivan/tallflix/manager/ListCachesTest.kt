/*
 * Exercises MyListManager and WatchHistoryManager against their Room databases, and reads the DAOs
 * directly to see what each manager wrote. The managers do their work off the calling thread and
 * answer on the main thread, so every manager call is followed by awaitManagers. Before each test
 * both tables are emptied and the in-memory watchMap is cleared, because the managers are objects
 * that outlive a single test. The server is started once for the whole class.
 */
package com.renrivan.tallflix.manager

import android.os.Looper
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.LanguageManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.model.bean.TagRes
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.model.database.MyListDatabase
import com.renrivan.tallflix.base.model.database.WatchHistoryDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Room caches behind My List and Watch History, through their managers. */
@RunWith(RobolectricTestRunner::class)
class ListCachesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    private val myListDao get() = MyListDatabase.getDataBase(TestApp.app).myListDao()
    private val watchDao get() = WatchHistoryDatabase.getDataBase(TestApp.app).watchDao()

    @Before
    fun empty() = runBlocking {
        myListDao.deleteAll()
        watchDao.deleteAll()
        WatchHistoryManager.watchMap.clear()
    }

    /** The managers write on an IO coroutine and answer on the main thread. */
    private fun awaitManagers() {
        // Ten rounds of 30 ms real sleep plus 50 ms of main-looper time give the IO work about 300
        // ms of wall time and 500 ms of looper time. A slower write would leave the assertions
        // that follow reading stale rows.
        repeat(10) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Builds a saved entry with a single tag, so the test can check that the tag list comes back
     * from the database.
     */
    private fun saved(id: String, name: String) =
        MyListBean(id, 2, 15, "en", name, null, 10, 5L, 0, null, mutableListOf(TagRes("t", "Romance")), 0)

    @Test
    fun myListCacheIsReplacedByPageOneAndReadBackForTheCurrentUser() {
        MyListManager.insertAllMyListDB(listOf(saved("1001", "A"), saved("1002", "B")))
        awaitManagers()
        // Inserting a second batch replaces the cache instead of adding to it: after inserting A
        // and B, then C, only 1003 remains.
        MyListManager.insertAllMyListDB(listOf(saved("1003", "C")))
        awaitManagers()
        val rows = runBlocking { myListDao.getAll() }
        assertEquals(listOf("1003"), rows.map { it.id })
        // Each stored row is stamped with the current user id from UserManager and the app
        // language from LanguageManager.
        assertEquals(UserManager.getUserId(), rows[0].userId)
        assertEquals(LanguageManager.appLanguage, rows[0].language)
        assertEquals("Romance", rows[0].tags!![0].tagName)

        var shown: List<MyListBean>? = null
        MyListManager.myListData.observeForever { shown = it }
        // The read is answered through the myListData LiveData, which observeForever receives
        // without a lifecycle owner.
        MyListManager.getAllMyListDataDB(true)
        awaitManagers()
        assertEquals(listOf("1003"), shown!!.map { it.id })

        MyListManager.deleteAllMyListDB()
        awaitManagers()
        assertTrue(runBlocking { myListDao.getAll() }.isEmpty())
    }

    @Test
    fun historyKeepsTheLatestEpisodeAndIsRestoredAfterARestart() {
        WatchHistoryManager.insertWatchHistoryDB(VideoBean("1002-e5", appId = 1, pSign = "", seriesId = "1002", episodeSort = 5), 40, "c")
        awaitManagers()
        WatchHistoryManager.insertWatchHistoryDB(VideoBean("1002-e3", appId = 1, pSign = "", seriesId = "1002", episodeSort = 3), 12, "c")
        awaitManagers()
        WatchHistoryManager.insertWatchHistoryDB(VideoBean("1001-e2", appId = 1, pSign = "", seriesId = "1001", episodeSort = 2), 7, "c")
        awaitManagers()
        // a restart: the in-memory map is gone, the start reads it back from Room
        WatchHistoryManager.watchMap.clear()
        WatchHistoryManager.getAllWatchHistory()
        awaitManagers()
        // Episode 3 of series 1002 was inserted after episode 5, yet the restored entry keeps
        // episode 5 and its 40 seconds, so a lower episode doesn't overwrite a higher one.
        assertEquals(5, WatchHistoryManager.watchMap["1002"]!!.episodeSort)
        assertEquals(40L, WatchHistoryManager.watchMap["1002"]!!.progressInSeconds)
        assertEquals(2, WatchHistoryManager.watchMap["1001"]!!.episodeSort)
    }

    @Test
    fun historyRowsFromTheServerDeleteTheCachedRows() {
        WatchHistoryManager.insertWatchHistoryDB(VideoBean("1002-e3", appId = 1, pSign = "", seriesId = "1002", episodeSort = 3), 12, "c")
        WatchHistoryManager.insertWatchHistoryDB(VideoBean("1001-e2", appId = 1, pSign = "", seriesId = "1001", episodeSort = 2), 7, "c")
        awaitManagers()
        // as the server lists it: its own language field, the user id it knows
        val fromServer = WatchHistoryBean("1002", "1002-e3", 3, false, 12, "en", null, null, 10, 1L, 1, "server")
        WatchHistoryManager.deleteWatchHistoryDB(listOf(fromServer))
        awaitManagers()
        // Only series 1002 is deleted, although its language and user id differ from the cached
        // row; series 1001, which the server list doesn't include, stays.
        assertEquals(listOf("1001"), runBlocking { watchDao.getAll() }.map { it.id })
    }
}
