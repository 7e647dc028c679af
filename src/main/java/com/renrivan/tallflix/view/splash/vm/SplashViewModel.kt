/*
 * Refreshes the login token and reports the outcome to the activity as a one-off UI event.
 * refreshLoginToken sends the stored refresh token. The success and failure callbacks of
 * processApi both emit RefreshTokenEvent, with the response or with null, so the activity can
 * navigate either way.
 */
package com.renrivan.tallflix.view.splash.vm

import androidx.lifecycle.viewModelScope
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.RefreshTokenRes
import com.renrivan.tallflix.base.model.req.LogoutReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SplashViewModel: BaseViewModel() {
    /**
     * With the defaults of no replay and no extra buffer, an event emitted while nothing collects
     * is dropped.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    sealed class UiEvent {
        data class RefreshTokenEvent(val refreshTokenRes: RefreshTokenRes?) : UiEvent()
    }

   fun refreshLoginToken(){
       viewModelScope.launch {
           // A missing user or refresh token is sent as an empty string rather than skipping the
           // request.
           val req = LogoutReq(UserManager.userBean?.refreshToken.orEmpty())
           processApi({apiService.refreshToken(req)},{
               _event.emit(UiEvent.RefreshTokenEvent(it))
           },{
               _event.emit(UiEvent.RefreshTokenEvent(null))
           }, false, false)

       }

   }
}
