/*
 * Turns a VIP purchase response into a VipPurchaseEpData event. For a null response it builds the
 * same placeholder as the VIP error path.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes

suspend fun PlayVideoViewModel.onVipPurchaseEpResult(
    seriesId: String,
    episodeId: String,
    episodeSort: Int,
    res: PurchaseEpRes?
) {
    if (res == null) {
        val res = PurchaseEpRes(
            0,
            seriesId = seriesId,
            episodeId = episodeId,
            episodeSort = episodeSort
        )
        // Only this null branch fills userIdentity. A real response keeps its own value.
        res.userIdentity = (UserManager.userBean?.userIdentity ?: 0)

        _event.emit(PlayVideoViewModel.UiEvent.VipPurchaseEpData(res))
    } else {
        // The request identifiers replace the response's. Unlike the coin path, balances are not
        // touched here.
        res.seriesId = seriesId
        res.episodeId = episodeId
        res.episodeSort = episodeSort

        _event.emit(PlayVideoViewModel.UiEvent.VipPurchaseEpData(res))
    }
}
