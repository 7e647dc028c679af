/*
 * Loads a paged feed of shorts and adds or removes a video's series from the user's saved list.
 * The screen sends UiAction values to dispatch, which routes each one to a loader or to the save
 * toggle. The loaders call the shorts endpoint through processApi and reply on the event flow with
 * UiEvent values, whose list is null on failure. Both loaders share pageIndex, hasMore and
 * isLoading.
 */
package com.renrivan.tallflix.view.home.vm

import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.PageListRes
import com.renrivan.tallflix.base.model.bean.ShortRes
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.vm.BaseCollectViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ShortsViewModel : BaseCollectViewModel() {
    var isLoading = false
    var pageIndex = 1
    var hasMore = true

    /**
     * With no replay, events emitted while nothing collects are lost.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    fun dispatch(intent: UiAction) {
        when (intent) {
            is UiAction.GetShortsData -> getShortsData()
            is UiAction.GetShortsMoreData -> getShortsMoreData()
            is UiAction.ModifySaveStatus -> modifySaveStatus(intent.videoBean)
        }
    }

    private fun getShortsData() {
        pageIndex = 1
        isLoading = true
        processApi(
            { apiService.getShortsData(pageIndex) }, { it: PageListRes<ShortRes>? ->
                isLoading = false
                // For example, totalPages 3 at page 1 gives true, while a null response counts as
                // one page and gives false.
                hasMore = (it?.totalPages ?: 1) > pageIndex
                _event.emit(UiEvent.ShortsData(it?.data))
            },
            {
                isLoading = false
                _event.emit(UiEvent.ShortsData(null))
            },
            false, false
        )

    }

    private fun getShortsMoreData() {
        // The page is advanced before the request so the lambda reads the new value.
        pageIndex += 1
        isLoading = true
        processApi(
            { apiService.getShortsData(pageIndex) }, { it: PageListRes<ShortRes>? ->
                isLoading = false
                // This path can only clear hasMore; only getShortsData sets it back to true.
                if ((it?.totalPages ?: 1) <= pageIndex) {
                    hasMore = false
                }
                _event.emit(UiEvent.ShortsMoreData(it?.data))
            },
            {
                isLoading = false
                // Undoing the increment makes the next attempt ask for the same page again.
                pageIndex -= 1
                _event.emit(UiEvent.ShortsMoreData(null))
            },
            false, false
        )

    }

    private fun modifySaveStatus(bean: VideoBean) {
        // runCatching swallows any exception from the request or analytics calls, so the screen
        // gets no failure signal.
        kotlin.runCatching {
            if (bean.isFollow) {
                requestCollectEp(
                    CollectEpReq(
                        bean.seriesId,
                        bean.id,
                        bean.episodeSort,
                        2,
                        0,0)
                )
                AnalyticsUtils.myListAdd(
                    "ShortsPage", "",
                    "", bean.seriesId, "shorts_save"
                )
            } else {
                // A null seriesId is sent as an empty string.
                deleteCollectRequest(arrayListOf(bean.seriesId ?: ""))
                AnalyticsUtils.myListRemove(
                    "ShortsPage", "",
                    "", bean.seriesId, "shorts_save"
                )
            }
        }
    }


    sealed class UiAction {
        data object GetShortsData : UiAction()
        data object GetShortsMoreData : UiAction()
        data class ModifySaveStatus(val videoBean: VideoBean) : UiAction()
    }

    sealed class UiEvent {
        data class ShortsData(val shortsData: List<ShortRes>?) : UiEvent()
        data class ShortsMoreData(val shortsMoreData: List<ShortRes>?) : UiEvent()
    }
}
