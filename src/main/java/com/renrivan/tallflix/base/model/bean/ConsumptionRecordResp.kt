/*
 * Holds one consumption record with coins, bonus, status and optional episode detail.
 */
package com.renrivan.tallflix.base.model.bean

data class ConsumptionRecordResp(
    val orderId: String?,
    val createTime: Long,
    val orderStatus: Int,
    var coins: Int,
    var bonus: Int,
    val detail: ConsumptionDetailBean?,
) {
    /**
     * A missing detail gives the text "null", since toString runs on a nullable Int.
     */
    val ep: String
        get() = detail?.episodeSort.toString()
}
