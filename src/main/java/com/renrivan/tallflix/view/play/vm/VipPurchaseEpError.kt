/*
 * On a failed VIP episode purchase, emits a VipPurchaseEpData event with a zero placeholder result
 * for the requested episode.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiException
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes

suspend fun PlayVideoViewModel.onVipPurchaseEpError(
    seriesId: String,
    episodeId: String,
    episodeSort: Int,
    e: ApiException
) {
    val res = PurchaseEpRes(
        0,
        seriesId = seriesId,
        episodeId = episodeId,
        episodeSort = episodeSort
    )
    // Copies the current user's identity, or 0 when no user is loaded.
    res.userIdentity = (UserManager.userBean?.userIdentity ?: 0)

    _event.emit(PlayVideoViewModel.UiEvent.VipPurchaseEpData(res))
}
