package com.renrivan.tallflix.base.model.req

/**
 * Ad based on single episode to be unlocked
 */
data class AdPurchaseEpReq(
    val seriesId: String,
    val episodeId: String ,
    val episodeSort: Int,
    val creativeIdentifier: String
)
