/*
 * Room access to t_watch_history rows. Reads, counts and the oldest-row lookup default to the
 * current user from UserManager and the app language from LanguageManager, taken at each call;
 * getAll lists newest watchOn first and getOldest returns the smallest watchOn. queryById, insert,
 * delete, getNumberOfEntries and getOldest block the calling thread, while the others suspend.
 */
package com.renrivan.tallflix.base.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.renrivan.tallflix.base.manager.LanguageManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean

@Dao
interface WatchHistoryDao {
    /**
     * Filters on all three primary-key columns, so at most one row matches; returns null when this
     * user has no row for the series in this language.
     */
    @Query("SELECT * FROM t_watch_history WHERE id = :seriesId AND uid = :userId AND lang = :language LIMIT 1")
    fun queryById(
        seriesId: String, userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): WatchHistoryBean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(historyBean: WatchHistoryBean)

    //多个
    @Delete
    fun delete(historyBean: List<WatchHistoryBean>)

    /**
     * Rows are matched on uid, lang and id; with no match nothing changes.
     */
    @Update
    suspend fun update(historyBean: WatchHistoryBean)

    @Query("SELECT * FROM t_watch_history WHERE uid = :userId AND lang = :language ORDER BY watchOn DESC")
    suspend fun getAll(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): List<WatchHistoryBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(data: List<WatchHistoryBean>)

    /**
     * Empties the whole table for every user and language.
     */
    @Query("DELETE FROM t_watch_history")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM t_watch_history WHERE uid = :userId AND lang = :language")
    fun getNumberOfEntries(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): Int

    // 获取最早的记录
    @Query("SELECT * FROM t_watch_history WHERE uid = :userId AND lang = :language ORDER BY watchOn ASC LIMIT 1")
    fun getOldest(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): WatchHistoryBean
}
