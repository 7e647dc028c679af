/*
 * Room access to t_google_pay_data: records are inserted with replace-on-conflict, listed all at
 * once with no user filter, looked up by token and removed by orderId. Every call suspends, so
 * each runs from a coroutine.
 */
package com.renrivan.tallflix.base.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrivan.tallflix.base.model.bean.GooglePayBean

@Dao
interface GooglePayDao {

    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(payBean: GooglePayBean)

    /**
     * 删除
     */
    @Query("DELETE FROM t_google_pay_data WHERE orderId = :orderId")
    suspend fun delete(orderId: String)

    /**
     * 查询所有
     */
    @Query("SELECT * FROM t_google_pay_data")
    suspend fun getAll(): List<GooglePayBean>

    /**
     * 根据 token 查询
     */
    @Query("SELECT * FROM t_google_pay_data WHERE token = :token limit 1")
    suspend fun queryByToken(token: String): GooglePayBean?
}
