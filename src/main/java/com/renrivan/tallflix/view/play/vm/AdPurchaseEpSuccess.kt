/*
 * Emits an AdPurchaseEpData event after an ad episode purchase succeeds, whether or not the
 * response body is present.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes
import com.renrivan.tallflix.base.model.req.AdPurchaseEpReq

suspend fun PlayVideoViewModel.onAdPurchaseEpSuccess(req: AdPurchaseEpReq, res: PurchaseEpRes?) {
    // A null body becomes a result built from the request, with identity 0 when no user is loaded.
    if (res == null) {
        val purchaseEpRes = PurchaseEpRes(
            0,
            req.seriesId,
            req.episodeId,
            req.episodeSort
        )
        purchaseEpRes.userIdentity = UserManager.userBean?.userIdentity ?: 0
        _event.emit(PlayVideoViewModel.UiEvent.AdPurchaseEpData(purchaseEpRes))
    } else {
        // Request values overwrite whatever the server sent for these fields.
        res.seriesId = req.seriesId
        res.episodeId = req.episodeId
        res.episodeSort = req.episodeSort
        _event.emit(PlayVideoViewModel.UiEvent.AdPurchaseEpData(res))
    }

}
