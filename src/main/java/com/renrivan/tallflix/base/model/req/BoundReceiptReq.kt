/*
 * Request body that binds a purchase token to an order ID.
 */
package com.renrivan.tallflix.base.model.req

data class BoundReceiptReq(
    val orderId: String,
    val purchaseToken: String
)
