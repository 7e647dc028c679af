/*
 * Request carrying only a creativeIdentifier, which may be null.
 */
package com.renrivan.tallflix.base.model.req

data class ClaimAdLuckLotteryReq(
    val creativeIdentifier: String?
)
