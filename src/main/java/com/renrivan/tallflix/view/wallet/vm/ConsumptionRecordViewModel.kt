/*
 * Loads paged consumption records and publishes each outcome as a UiEvent on a shared flow.
 * getConsumptionRecord restarts from page 1, while getConsumptionRecordMore asks for the next page
 * and steps pageIndex back on failure, so the first-page call should run before any load-more
 * call.
 */
package com.renrivan.tallflix.view.wallet.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.ConsumptionRecordResp
import com.renrivan.tallflix.base.model.bean.PageListRes
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ConsumptionRecordViewModel : BaseViewModel() {

    sealed class UiEvent {
        data class ConsumptionData(val pageListRes: PageListRes<ConsumptionRecordResp>?) : UiEvent()
        data object ConsumptionErrorData : UiEvent()
        data class ConsumptionMoreData(val pageListRes: PageListRes<ConsumptionRecordResp>?) : UiEvent()

    }

    /**
     * With no replay or buffer, events emitted while nothing is collecting are dropped, so the
     * screen must be collecting before a request finishes.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    var pageIndex = 1
    fun getConsumptionRecord() {
        pageIndex = 1
        processApi(
            block = {
                apiService.getConsumptionRecord(2, pageIndex)
            },
            success = { res ->
                _event.emit(UiEvent.ConsumptionData(res))
            },
            error = {
                _event.emit(UiEvent.ConsumptionErrorData)
            },
            isShowErrorToast = false,
        )
    }

    fun getConsumptionRecordMore() {
        // Advanced before the request so it asks for the next page: from 3 it requests 4, and the
        // error path steps back to 3 so a retry asks for 4 again.
        pageIndex++
        processApi(
            block = {
                apiService.getConsumptionRecord(2, pageIndex)
            },
            success = { res ->
                _event.emit(UiEvent.ConsumptionMoreData(res))
            },
            error = {
                pageIndex--
                _event.emit(UiEvent.ConsumptionMoreData(null))
            },
            isShowErrorToast = false,
        )
    }
}
