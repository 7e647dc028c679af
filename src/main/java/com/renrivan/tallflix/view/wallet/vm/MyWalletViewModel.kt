/*
 * Fetches the wallet balance once per getBalance call and publishes it as a BalanceData event on a
 * shared flow.
 */
package com.renrivan.tallflix.view.wallet.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.BalanceRes
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MyWalletViewModel : BaseViewModel() {

    sealed class UiEvent {
        data class BalanceData(val bean: BalanceRes?) : UiEvent()
    }

    /**
     * No error callback is passed to processApi below, so a failed request emits no event and
     * collectors see nothing.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    fun getBalance() {
        processApi(
            block = {
                apiService.getBalance()
            },
            success = { res ->
                _event.emit(UiEvent.BalanceData(res))
            },
            isShowErrorToast = false,
        )
    }
}
