package com.renrivan.tallflix.base.model.bean

import com.renrivan.tallflix.base.manager.UserManager

/**
 * userId defaults to the id of the user logged in when the object is built.
 */
data class ActivityProductRes(
    var saveTime: Long,
    var userId: String = UserManager.getUserId(),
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
