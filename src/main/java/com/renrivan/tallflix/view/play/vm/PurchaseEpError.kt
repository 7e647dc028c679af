/*
 * On a failed episode purchase, emits a PurchaseEpData event carrying a placeholder result for the
 * requested episode.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiException
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes

suspend fun PlayVideoViewModel.onPurchaseEpError(
    seriesId: String,
    episodeId: String,
    episodeSort: Int,
    e: ApiException
) {
    // The placeholder has 0 as its first field, plus the caller's identifiers.
    val res = PurchaseEpRes(
        0,
        seriesId = seriesId,
        episodeId = episodeId,
        episodeSort = episodeSort
    )

    _event.emit(PlayVideoViewModel.UiEvent.PurchaseEpData(res))
}
