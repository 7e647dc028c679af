package com.renrivan.tallflix.base.model.bean

/**
 * 奖项
 */
data class Prize(
    val lotteryId: String? = null,
    val bonus: Int,
    val probability: Double
)
