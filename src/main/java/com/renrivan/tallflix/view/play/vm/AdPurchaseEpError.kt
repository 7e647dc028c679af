/*
 * Handles a failed ad episode purchase by still emitting a purchase result event, so observers of
 * _event get one on failure too.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiException
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes
import com.renrivan.tallflix.base.model.req.AdPurchaseEpReq

suspend fun PlayVideoViewModel.onAdPurchaseEpError(
    req: AdPurchaseEpReq,
    e: ApiException
) {
    // The exception is ignored, and the result copies series, episode and sort from the request
    // with its first field set to 0.
    _event.emit(
        PlayVideoViewModel.UiEvent.AdPurchaseEpData(
            PurchaseEpRes(
                0,
                req.seriesId,
                req.episodeId,
                req.episodeSort
            )
        )
    )
}
