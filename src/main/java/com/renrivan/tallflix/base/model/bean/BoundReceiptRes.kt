/*
 * Pairs an order id with its integer order status.
 */
package com.renrivan.tallflix.base.model.bean

data class BoundReceiptRes(
    val orderStatus: Int,
    val orderId: String
)
