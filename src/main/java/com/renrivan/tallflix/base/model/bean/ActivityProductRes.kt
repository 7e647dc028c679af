/*
 * Room entity for a user's activity product offer, holding prices, bonus amounts and campaign
 * timing.
 */
package com.renrivan.tallflix.base.model.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.renrivan.tallflix.base.manager.UserManager

/**
 * The primary key uid defaults to the current user id, so the table holds at most one row per
 * user.
 */
@Entity(tableName = "activity_user_product_info")
data class ActivityProductRes(
    var saveTime: Long,
    @PrimaryKey @ColumnInfo(name = "uid") var userId: String = UserManager.getUserId(),
    val tagType: Int,
    val tagsId: String?,
    val productId: String?,
    val bonus: Int,
    val extraBonus: Int,
    val productName: String?,
    val marketId: String?,
    val firstPrice: Float,
    val priceUsd: Float,
    val displayPriceUsd: Float,
    val coinsReceived: Int,
    val bonusRatio: Int,
    val campaignMinutes: Long,
    val productType: Int,
    val promptFrequency: Int,
    var campaignSeconds: Long,
    var localPrice: String?
)
