/*
 * Turns actions from the lottery bonus screen into API calls, and reports each outcome as a
 * one-off event. The view passes a UiAction to dispatch, which calls one private loader. Each
 * loader hands its request to processApi and emits the matching UiEvent from either the success
 * callback or the error callback. The error callbacks carry a null bean, so collectors must read
 * null as a failed request.
 */
package com.renrivan.tallflix.view.rewards.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.http.bean.ApiException
import com.renrivan.tallflix.base.model.bean.AdLuckLottery
import com.renrivan.tallflix.base.model.bean.LotteryConfigRes
import com.renrivan.tallflix.base.model.bean.LotteryRes
import com.renrivan.tallflix.base.model.req.ClaimAdLuckLotteryReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LuckyBonusViewModel : BaseViewModel() {

    sealed class UiAction {
        data object GetAdGrade : UiAction()
        data object GetLotteryConfig : UiAction()
        data object GetLotteryResult : UiAction()
        data class ClaimAdLuckLottery(val req: ClaimAdLuckLotteryReq) : UiAction()
    }

    /**
     * Every event holds a nullable bean, and null is the value that the error callbacks emit.
     */
    sealed class UiEvent {
        data class LotteryConfigData(val bean: LotteryConfigRes?) : UiEvent()
        data class LotteryResultData(val bean: LotteryRes?) : UiEvent()
        data class ClaimAdLuckLotteryData(val bean: AdLuckLottery?) : UiEvent()
    }

    /**
     * No replay or extra buffer is set. An event emitted while nothing collects event is lost, and
     * emit suspends until the current collectors have taken it.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    fun dispatch(intent: UiAction) {
        when (intent) {
            // GetAdGrade is accepted but starts no request and emits no event.
            UiAction.GetAdGrade -> {}
            UiAction.GetLotteryConfig -> getLotteryConfig()
            UiAction.GetLotteryResult -> getLotteryResult()
            is UiAction.ClaimAdLuckLottery -> claimAdLuckLottery(intent.req)
        }
    }

    /**
     * 获取抽奖页的配置信息
     */
    private fun getLotteryConfig() {
        processApi(
            block = { apiService.getLotteryConfig() },
            success = { bean -> _event.emit(UiEvent.LotteryConfigData(bean)) },
            error = { it -> _event.emit(UiEvent.LotteryConfigData(null)) },
            isShowErrorToast = false
        )
    }

    /**
     * 获取抽待领取的广告券和奖品券
     */
    private fun getLotteryResult() {
        // Unlike the other two loaders, this one passes its trailing processApi options by
        // position instead of by name.
        processApi(
            block = { apiService.getLotteryResult() },
            success = { bean -> _event.emit(UiEvent.LotteryResultData(bean)) },
            error = { it -> _event.emit(UiEvent.LotteryResultData(null)) },
            false,
            false
        )
    }

    /**
     * 观看视频领取
     */
    private fun claimAdLuckLottery(req: ClaimAdLuckLotteryReq) {
        processApi(
            block = { apiService.claimAdLuckLottery(req) },
            success = { bean -> _event.emit(UiEvent.ClaimAdLuckLotteryData(bean)) },
            error = { it -> _event.emit(UiEvent.ClaimAdLuckLotteryData(null)) },
            isShowErrorToast = false
        )
    }
}
