/*
 * Holds an order's nullable id together with its integer status.
 */
package com.renrivan.tallflix.base.model.bean

data class CreateOrderRes(
    val id: String?,
    val status: Int
)
