/*
 * Holds an episode unlock result, with coin and bonus amounts and the balances afterwards.
 */
package com.renrivan.tallflix.base.model.bean

data class PurchaseEpRes(
    var unLockStatus: Int,
    var seriesId: String? = null,
    var episodeId: String? = null,
    var episodeSort: Int = -1,
    var userIdentity: Int = 0,
    val coins: Int = 0,
    val bonus: Int = 0,
    val balanceCoins: Int = 0,
    val balanceBonus: Int = 0,
)
