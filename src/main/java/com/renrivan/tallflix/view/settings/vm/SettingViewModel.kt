/*
 * Backs a settings screen: each public method starts background work, either a coroutine or a
 * processApi call, and reports the outcome as a UiEvent on one shared flow that the screen
 * collects. Most failure callbacks emit false or null instead of throwing. The update check is the
 * exception, since its failure emits nothing. Tourist login also sets a flag on UserManager and
 * clears it in both callbacks.
 */
package com.renrivan.tallflix.view.settings.vm

import androidx.lifecycle.viewModelScope
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.base.model.req.LogoutReq
import com.renrivan.tallflix.base.model.req.TouristLoginReq
import com.renrivan.tallflix.base.utils.FileUtils
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SettingViewModel : BaseViewModel() {

    sealed class UiEvent {
        data class CacheData(val size: String) : UiEvent()
        data class LogOutData(val success: Boolean) : UiEvent()
        data class LoginData(val bean: UserRes?) : UiEvent()
        data class DeleteAccountData(val isSuccess: Boolean) : UiEvent()
        data class VersionUpdateData(val bean: UpdateVersionRes?) : UiEvent()
    }

    /**
     * With no replay or buffer, emit suspends until every active collector takes the event, and
     * events sent while nothing collects are dropped.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event = _event.asSharedFlow()

    // Reports a zero size right after the cache has been cleared
    fun getCacheSize(cleanOver: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            var size = 0L
            if (!cleanOver) size = FileUtils.getCacheSize()
            val formatSize = FileUtils.formatFileSize(size)
            _event.emit(UiEvent.CacheData(formatSize))
        }
    }

    fun logoutRequest() {
        // With no logged-in user, or no token, the request is still sent with an empty refresh
        // token.
        val refreshToken = UserManager.userBean?.refreshToken ?: ""
        val logoutRequest = LogoutReq(refreshToken)
        processApi(
            { apiService.logoutRequest(logoutRequest) },
            {
                _event.emit(UiEvent.LogOutData(true))
            },
            {
                _event.emit(UiEvent.LogOutData(false))
            }
        )
    }

    fun touristLogin(fcmToken: String) {
        // The flag stays true until one of the two callbacks below clears it.
        UserManager.isTouristLoginOnGoing = true
        processApi(
            { apiService.touristLogin(TouristLoginReq(fcmToken)) },
            { res ->
                UserManager.isTouristLoginOnGoing = false
                _event.emit(UiEvent.LoginData(res))
            },
            {
                UserManager.isTouristLoginOnGoing = false
                _event.emit(UiEvent.LoginData(null))
            }
        )
    }

    fun deleteAccountRequest() {
        // A null success result is reported as false, the same as a failed request.
        processApi(
            { apiService.deleteAccountRequest() },
            { res ->
                _event.emit(UiEvent.DeleteAccountData(res ?: false))
            }, {
                _event.emit(UiEvent.DeleteAccountData(false))
            }
        )
    }

    fun checkUpdate() {
        // The failure callback is empty, so a failed check sends no event at all.
        processApi(
            { apiService.getVersionUpdate() },
            { res ->
                _event.emit(UiEvent.VersionUpdateData(res))
            }, {},
            false,
            false
        )
    }
}
