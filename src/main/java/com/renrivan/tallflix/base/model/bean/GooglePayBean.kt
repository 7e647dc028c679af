package com.renrivan.tallflix.base.model.bean

/**
 * isSub defaults to false when only orderId and purchaseToken are passed.
 */
data class GooglePayBean(
    var orderId: String, var purchaseToken: String,var isSub:Boolean=false
)
