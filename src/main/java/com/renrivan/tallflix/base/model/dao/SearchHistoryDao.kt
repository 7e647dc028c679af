/*
 * Room access to t_search_history, read and counted per user and app language.
 * insertAndDeleteOldestIfNecessary runs as one transaction: it counts the current scope's rows,
 * deletes the one with the earliest searchTime once six or more exist, then inserts with
 * replace-on-conflict, so entries added through it keep the scope at six.
 */
package com.renrivan.tallflix.base.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.renrivan.tallflix.base.manager.LanguageManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean

/**
 * 搜索记录：设置最多可以存6条
 */
@Dao
interface SearchHistoryDao {

    @Query("SELECT COUNT(*) FROM t_search_history WHERE uid = :userId AND lang = :language")
    suspend fun getNumbers(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): Int


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(historyBean: SearchHistoryBean)

    @Delete
    fun delete(historyBean: SearchHistoryBean)

    @Update
    suspend fun update(historyBean: SearchHistoryBean)

    @Query("SELECT * FROM t_search_history WHERE uid = :userId AND lang = :language ORDER BY searchTime DESC")
    suspend fun getAll(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): List<SearchHistoryBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(data: List<SearchHistoryBean>)

    /**
     * Clears all users and languages, unlike the scoped reads.
     */
    @Query("DELETE FROM t_search_history")
    suspend fun deleteAll()

    // 获取最早的记录
    @Query("SELECT * FROM t_search_history WHERE uid = :userId AND lang = :language ORDER BY searchTime ASC LIMIT 1")
    suspend fun getOldest(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): SearchHistoryBean

    // 插入新记录并删除最早的记录
    @Transaction
    suspend fun insertAndDeleteOldestIfNecessary(searchHistory: SearchHistoryBean) {
        // Example: with six rows stored, the oldest goes before the insert and six remain; with
        // five, nothing is deleted and the count reaches six.
        if (getNumbers() >= 6) {
            // getOldest is declared non-null; it is reached only when at least six rows exist, so
            // a row is there to return.
            delete(getOldest())
        }
        // Runs after the delete inside the same transaction, so no reader sees seven rows.
        insert(searchHistory)
    }
}
