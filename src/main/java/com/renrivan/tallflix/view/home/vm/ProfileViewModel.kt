/*
 * Profile screen view model: each UiAction sent to dispatch starts one API request, and its result
 * is published as a UiEvent on a single shared flow. The flow keeps no replay, so a collector must
 * subscribe before dispatching or the result is lost.
 */
package com.renrivan.tallflix.view.home.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.BalanceRes
import com.renrivan.tallflix.base.model.bean.PageListRes
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ProfileViewModel : BaseViewModel() {
    // 定义事件
    sealed class UiEvent {
        data class WatchHistoryData(val list: List<WatchHistoryBean>?) : UiEvent() // 历史记录
        data class BalanceData(val balance: BalanceRes?) : UiEvent()           // 金币钻石
    }

    // 定义意图
    sealed class UiAction {
        data object GetWatchData : UiAction()     // 获取历史记录
        data object GetBalanceData : UiAction()   // 获取金币钻石
    }

    // 统一事件流
    private val _event = MutableSharedFlow<UiEvent>()
    /**
     * With default settings, emit waits until every current collector takes the value, and drops
     * it when none is collecting.
     */
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    fun dispatch(intent: UiAction) {
        when (intent) {
            is UiAction.GetWatchData -> getWatchHistory()
            is UiAction.GetBalanceData -> getBalance()
        }
    }

    private fun getWatchHistory() {
        // Loads only the first page of 20 entries; the event carries a null list when the response
        // has no data.
        processApi(
            block = {
                apiService.getWatchList(1,20)
            },
            success = { res ->
                _event.emit(UiEvent.WatchHistoryData(res?.data))
            }
        )
    }

    private fun getBalance() {
        // Emits the whole response, which may be null, rather than a field of it.
        processApi(
            block = {
                apiService.getBalance()
            },
            success = { res ->
                _event.emit(UiEvent.BalanceData(res))
            }
        )
    }

}
