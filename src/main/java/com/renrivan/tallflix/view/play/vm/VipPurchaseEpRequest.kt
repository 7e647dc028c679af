/*
 * A top-level function, not a view model extension. It wraps the episode identifiers in a
 * PurchaseEpReq, sends it through apiService's VIP purchase call and returns the ApiResponse
 * unchanged.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes
import com.renrivan.tallflix.base.model.req.PurchaseEpReq
import com.renrivan.tallflix.http.apiService

suspend fun requestVipPurchaseEp(
    seriesId: String,
    episodeId: String,
    episodeSort: Int
): ApiResponse<PurchaseEpRes?> {
    val req = PurchaseEpReq(
        seriesId = seriesId,
        episodeId = episodeId,
        episodeSort = episodeSort
    )

    return apiService.vipPurchaseEp(req)
}
