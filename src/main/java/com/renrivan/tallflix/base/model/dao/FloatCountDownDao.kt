/*
 * Room access to activity_user_product_info rows; reads and deletes default to the user id
 * UserManager reports at call time, so each call sees only that user's rows.
 */
package com.renrivan.tallflix.base.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes

@Dao
interface FloatCountDownDao {
    /**
     * REPLACE makes a row with an existing primary key overwrite the stored one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: ActivityProductRes)

    @Query("DELETE FROM activity_user_product_info WHERE uid = :userId")
    suspend fun deleteAll(userId: String = UserManager.getUserId())

    @Query("SELECT * FROM activity_user_product_info WHERE uid = :userId")
    suspend fun getAll(userId: String = UserManager.getUserId()): List<ActivityProductRes>
}
