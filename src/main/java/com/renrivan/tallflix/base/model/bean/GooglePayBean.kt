/*
 * Room entity with one row per orderId. The purchaseToken is stored in column token, and isSub
 * defaults to false.
 */
package com.renrivan.tallflix.base.model.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_google_pay_data")
data class GooglePayBean(
    @PrimaryKey var orderId: String, @ColumnInfo(name = "token") var purchaseToken: String,var isSub:Boolean=false
)
