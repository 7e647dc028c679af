/*
 * Holds one top-up order's times, status, coin amounts and product type.
 */
package com.renrivan.tallflix.base.model.bean

/**
 * 充值订单history
 */
data class TopUpHistoryRes(
    val orderId: String?,
    val expirationTime: Long,
    val paymentTime: Long,
    val orderStatus: Int,
    val coins: Int,
    val bonus: Int,
    val productType: Int,
    val productName: String?
){

    /**
     * True only when productType is 0; every other type reads false.
     */
    val isSubData: Boolean
        get() = productType == 0

}
