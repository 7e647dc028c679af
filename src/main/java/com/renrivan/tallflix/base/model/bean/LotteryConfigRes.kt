/*
 * Lottery config whose flag, nextTime and remainNumber can be updated in place.
 */
package com.renrivan.tallflix.base.model.bean

data class LotteryConfigRes(
    val prizes: List<Prize>? = null,
    var lottery: Boolean,
    var nextTime: Long,
    var remainNumber: Int,
    val convertImageUrl: String? = null,
    val adReduceTime: Int,
) {
    /**
     * Returns true only for a positive remainNumber, so 0 or a negative count gives false.
     */
    fun hasTimes(): Boolean {
        return remainNumber > 0
    }
}
