/*
 * Turns an episode purchase response into a PurchaseEpData event. A null response becomes the same
 * zero placeholder used on error. A non-null response is updated in place and forwarded.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes

suspend fun PlayVideoViewModel.onPurchaseEpResult(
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

        _event.emit(PlayVideoViewModel.UiEvent.PurchaseEpData(res))
    } else {
        // Only when unLockStatus is 2 are the shared coin and bonus balances overwritten. Nothing
        // changes if balanceBean is null.
        if (res.unLockStatus == 2) {
            UserManager.balanceBean?.coins = res.balanceCoins
            UserManager.balanceBean?.bonus = res.balanceBonus
        }

        // The caller's request identifiers replace whatever the response held.
        res.seriesId = seriesId
        res.episodeId = episodeId
        res.episodeSort = episodeSort

        _event.emit(PlayVideoViewModel.UiEvent.PurchaseEpData(res))
    }
}
