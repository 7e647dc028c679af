/*
 * Keeps watch history both in an in-memory map and in a database reached through a DAO, with every
 * operation launched as a coroutine on a main-thread scope. Database work switches to
 * Dispatchers.IO, so each method returns before its work finishes. getAllWatchHistory fills the
 * map from stored rows, and the insert path writes the map first, then inserts or updates the row.
 * The VideoBean overload builds a bean and delegates to that insert path.
 */
package com.renrivan.tallflix.manager

import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.http.request
import com.renrivan.tallflix.base.manager.LanguageManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.model.dao.WatchHistoryDao
import com.renrivan.tallflix.base.model.database.WatchHistoryDatabase
import com.renrivan.tallflix.base.model.req.WatchEpReportReq
import com.renrivan.tallflix.http.apiService
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object WatchHistoryManager {
    /**
     * Coroutines launched here run on the main dispatcher unless a dispatcher is passed.
     */
    private val scope = MainScope()

    private val watchHistoryDB: WatchHistoryDatabase by lazy {
        WatchHistoryDatabase.getDataBase(BaseApplication.instance)
    }
    private val watchHistoryDao: WatchHistoryDao by lazy {
        watchHistoryDB.watchDao()
    }

    /**
     * Keyed by bean id; synchronized because IO coroutines write to it while other code may read
     * it.
     */
    val watchMap =
        Collections.synchronizedMap(HashMap<String, WatchHistoryBean>())


    /**
     * Merges rather than clears, so stored rows overwrite map entries with the same id and other
     * entries stay.
     */
    fun getAllWatchHistory() {
        scope.launch(Dispatchers.IO) {
            try {
                watchHistoryDao.getAll()?.forEach {
                    watchMap[it.id] = it
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun deleteAllWatchHistoryDB() {
        scope.launch(Dispatchers.IO) {
            watchHistoryDao.deleteAll()
        }
    }

    fun deleteWatchHistoryDB(list: List<WatchHistoryBean>) {
        scope.launch(Dispatchers.IO) {
            try {
                // Mutates the caller's beans so they carry the current user and language before
                // deletion.
                list.forEach { it.userId = UserManager.getUserId(); it.language = LanguageManager.appLanguage }
                watchHistoryDao.delete(list)
            } catch (e: Throwable) {
            }
        }
    }

    //观看历史插入或更新
    fun insertWatchHistoryDB(watchHistoryBean: WatchHistoryBean) {
        scope.launch(Dispatchers.IO) {
            try {
                // The map always takes the new bean, even when the database keeps an older one:
                // stored episodeSort 5 and new 3 leaves the row unchanged but the map holds 3.
                watchMap[watchHistoryBean.id] = watchHistoryBean
                val watchModel = watchHistoryDao.queryById(watchHistoryBean.id)
                if (watchModel == null) {
                    watchHistoryDao.insert(watchHistoryBean)
                } else if (watchModel.episodeSort > watchHistoryBean.episodeSort) {
                    // a later episode is already stored, keep it
                } else {
                    // Equal episodeSort values also update, which refreshes watch time and
                    // timestamp.
                    watchHistoryDao.update(watchHistoryBean)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun watchEpReport(req: WatchEpReportReq) {
        // Runs on the main dispatcher; the success callback is empty, so the result is ignored.
        scope.launch {
            request(
                { apiService.watchEpReport(req) },
                {

                })
        }
    }

    fun insertWatchHistoryDB(videoModel: VideoBean, watchTime: Long, coverImageUrl: String) {
        // A null seriesId becomes an empty string, and the timestamp is the current time.
        val watchHistoryBean = WatchHistoryBean(
            videoModel.seriesId ?: "",
            videoModel.id,
            videoModel.episodeSort,
            videoModel.isFollow,
            watchTime,
            LanguageManager.appLanguage,
            videoModel.seriesName,
            coverImageUrl,
            videoModel.totalEpisodes,
            System.currentTimeMillis(),
            videoModel.completionStatus,
            UserManager.getUserId(),
            videoModel.tags
        )
        insertWatchHistoryDB(watchHistoryBean)
    }
}
