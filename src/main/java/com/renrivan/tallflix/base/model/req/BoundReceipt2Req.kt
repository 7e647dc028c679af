/*
 * Request body pairing an order ID with a purchase token, where compensate defaults to true.
 */
package com.renrivan.tallflix.base.model.req

data class BoundReceipt2Req(
    val orderId: String,
    val purchaseToken: String,
    val compensate: Boolean = true
)
