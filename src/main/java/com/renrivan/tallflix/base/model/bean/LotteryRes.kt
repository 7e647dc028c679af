/*
 * Immutable lottery result whose lotteryId and seriesId are optional and default to null.
 */
package com.renrivan.tallflix.base.model.bean

data class LotteryRes(
    val lotteryId: String? = null,
    val bonus: Int,
    val seriesId: String? = null,
    val nextTime: Long,
    val remainNumber: Int,
    val adReduceTime: Int
)
