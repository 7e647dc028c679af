/*
 * Wraps the series id, episode id and episode sort into a PurchaseEpReq and sends it to the API
 * service's episode purchase call.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes
import com.renrivan.tallflix.base.model.req.PurchaseEpReq
import com.renrivan.tallflix.http.apiService

suspend fun PlayVideoViewModel.purchaseEpRequest(
    seriesId: String,
    episodeId: String,
    episodeSort: Int
): ApiResponse<PurchaseEpRes?> {
    val req = PurchaseEpReq(seriesId, episodeId, episodeSort)
    return apiService.purchaseEp(req)
}
