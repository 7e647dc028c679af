/*
 * Fetches a paged top-up history through processApi and emits each result as a UiEvent on a shared
 * flow for the UI. Both loaders share pageIndex: a fresh load restarts at page 1, while a
 * load-more advances it and rolls it back on failure.
 */
package com.renrivan.tallflix.view.wallet.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.PageListRes
import com.renrivan.tallflix.base.model.bean.TopUpHistoryRes
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TopUpHistoryViewModel : BaseViewModel() {
    /**
     * With no replay, events emitted while nothing collects are dropped.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()
    /**
     * Example: a first load leaves it at 1, and a load-more requests page 2. If that fails, it
     * returns to 1, so the next attempt asks for page 2 again.
     */
    var pageIndex = 1

    fun getTopUpHistory() {
        pageIndex = 1

        processApi(
            block = { apiService.getTopUpHistoryData(2, pageIndex) },
            success = { result ->
                _event.emit(UiEvent.TopUpHistoryData(result))
            },
            error = {
                _event.emit(UiEvent.TopUpHistoryErrorData)
            },
            isShowErrorToast = false
        )
    }

    fun getTopUpHistoryMore() {
        pageIndex++

        processApi(
            block = { apiService.getTopUpHistoryData(2, pageIndex) },
            success = { result ->
                _event.emit(UiEvent.TopUpHistoryMoreData(result))
            },
            error = {
                // A null page tells the UI that loading more failed
                pageIndex--
                _event.emit(UiEvent.TopUpHistoryMoreData(null))
            },
            isShowErrorToast = false
        )
    }

    sealed class UiEvent {
        data class TopUpHistoryData(val pageListRes: PageListRes<TopUpHistoryRes>?) : UiEvent()
        data class TopUpHistoryMoreData(val pageListRes: PageListRes<TopUpHistoryRes>?) : UiEvent()
        /**
         * Only a failed first load emits this. A failed load-more emits TopUpHistoryMoreData(null)
         * instead.
         */
        data object TopUpHistoryErrorData : UiEvent()
    }
}
