package com.renrivan.tallflix.base.model.req

/**
 * 创建订单
 * @param pageFrom 商品来源
 * @param paymentChannel 支付渠道
 * @param paymentType 支付类型
 */
data class CreateOrderReq(
    val tagsId: String,
    val columnsId: String,
    val productId: String,
    val pageFrom: String,
    val paymentChannel: Int = 2,
    var paymentType: Int = 1,
    val seriesId: String? = null,
    val episodeSort: Int? = null
)
