/*
 * Sends the ad episode purchase request as given to the shared API service and returns its
 * response without inspecting it.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes
import com.renrivan.tallflix.base.model.req.AdPurchaseEpReq
import com.renrivan.tallflix.http.apiService

suspend fun PlayVideoViewModel.adPurchaseEpRequest(req: AdPurchaseEpReq): ApiResponse<PurchaseEpRes?> =
    apiService.adPurchaseEp(req)
