/*
 * Room access to the saved-series table t_my_series_list. Reads and counts are scoped to the
 * current user and app language, resolved from UserManager and LanguageManager at each call, and
 * listed newest lastWatch first.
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
import com.renrivan.tallflix.base.model.bean.MyListBean

@Dao
interface MyListDao {

    /**
     * Blocking rather than suspend, so callers must stay off the main thread unless the database
     * allows main-thread queries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(myListBean: MyListBean)

    @Delete
    fun delete(list: MutableList<MyListBean>)

    @Update
    suspend fun update(myListBean: MyListBean)

    @Query("SELECT * FROM t_my_series_list WHERE uid = :userId AND lang = :language ORDER BY lastWatch DESC")
    suspend fun getAll(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): List<MyListBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(data: List<MyListBean>)

    /**
     * Clears rows for every user and language.
     */
    @Query("DELETE FROM t_my_series_list")
    suspend fun deleteAll()

    /**
     * Matches seriesId alone, so the series leaves every user's and language's list.
     */
    @Query("DELETE FROM t_my_series_list WHERE seriesId =:seriesId ")
    fun deleteByPrimaryKey(seriesId: String)

    @Query("SELECT COUNT(*) FROM t_my_series_list WHERE uid = :userId AND lang = :language")
    suspend fun getNumbers(
        userId: String = UserManager.getUserId(),
        language: String = LanguageManager.appLanguage
    ): Int
}
