/*
 * Rewards screen logic that turns UI actions into backend calls and reports each outcome as a
 * one-shot event. The screen sends a UiAction to dispatch, which routes it to a private method.
 * Each method runs its request through processApi and emits a UiEvent on the shared event flow
 * from the success or error callback. Every request except the balance fetch also emits a null or
 * false result event on error. The balance and ad-claim requests pass isShowDialog = false.
 */
package com.renrivan.tallflix.view.rewards.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.BalanceRes
import com.renrivan.tallflix.base.model.bean.RewardsRes
import com.renrivan.tallflix.base.model.req.ClaimAdTaskReq
import com.renrivan.tallflix.base.model.req.TaskAwardReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RewardsViewModel : BaseViewModel() {

    sealed class UiAction {
        data object GetBalance : UiAction()
        data object GetRewards : UiAction()
        data object CheckIn : UiAction()
        /**
         * showErrorToast defaults to true and reaches processApi as isShowErrorToast, so a quiet
         * status update can turn off the error toast.
         */
        data class SetTaskStatus(val map: Map<String, String>, val showErrorToast: Boolean = true) : UiAction()
        data class GetTaskAward(val taskType: Int) : UiAction()
        /**
         * creativeIdentifier may be null; dispatch packs it with taskType into a ClaimAdTaskReq.
         */
        data class ClaimAdTask(val creativeIdentifier: String?, val taskType: Int) : UiAction()
    }
    
    sealed class UiEvent {
        data class BalanceData(val bean: BalanceRes?) : UiEvent()
        data class CheckInData(val bonus: Int?) : UiEvent()
        data class RewardsData(val bean: RewardsRes?) : UiEvent()
        data class TaskAwardData(val isSuccess: Boolean?) : UiEvent()
        data class SetTaskData(val isSuccess: Boolean?) : UiEvent()
        /**
         * isSuccess is non-null here, unlike the other result events, and taskType repeats the
         * request's value so the screen can match the result to its task.
         */
        data class ClaimAdTaskData(val isSuccess: Boolean, val taskType: Int) : UiEvent()
    }
    
    /**
     * With default arguments the flow has no replay or buffer: emit waits for active collectors,
     * and an event emitted while nothing collects is dropped.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    /**
     * The when covers every UiAction subtype, so adding a new action forces a matching branch
     * here.
     */
    fun dispatch(intent: UiAction) {
        when (intent) {
            is UiAction.GetBalance -> {
                getBalance()
            }
            is UiAction.GetRewards -> {
                getRewards()
            }
            is UiAction.CheckIn -> {
                checkIn()
            }
            is UiAction.SetTaskStatus -> {
                setProfile(intent.map, intent.showErrorToast)
            }
            is UiAction.GetTaskAward -> {
                getTaskAward(intent.taskType)
            }
            is UiAction.ClaimAdTask -> {
                claimAdTask(ClaimAdTaskReq(intent.creativeIdentifier, intent.taskType))
            }
        }
    }

    private fun getBalance() {
        // No error callback is given, so a failed balance request emits no BalanceData event at
        // all.
        processApi(block = {
            apiService.getBalance()
        }, success = {
            _event.emit(UiEvent.BalanceData(it))
        }, isShowDialog = false)
    }


    /**
     * 获取奖励
     */
    private fun getRewards() {
        processApi(block = {
            apiService.getRewardsData()
        }, success = {
            _event.emit(UiEvent.RewardsData(it))
        }, error = {
            _event.emit(UiEvent.RewardsData(null))
        })
    }


    /**
     * 每日签到
     */
    private fun checkIn() {
        processApi(block = {
            apiService.checkIn()
        }, success = {
            _event.emit(UiEvent.CheckInData(it))
        }, error = {
            _event.emit(UiEvent.CheckInData(null))
        })
    }

    /**
     * 发放奖励
     */
    private fun getTaskAward(taskType: Int) {
        // On success the server's Boolean? is forwarded and may be null; on failure false is sent
        // explicitly.
        processApi(block = {
            apiService.getTaskAward(TaskAwardReq(taskType))
        }, success = {
            _event.emit(UiEvent.TaskAwardData(it))
        }, error = {
            _event.emit(UiEvent.TaskAwardData(false))
        })
    }

    /**
     * 任务状态修改
     */
    private fun setProfile(map: Map<String, String>, showToast: Boolean = true) {
        // The map goes to setProfile unchanged, and the result arrives as SetTaskData.
        processApi(block = {
            apiService.setProfile(map)
        }, success = {
            _event.emit(UiEvent.SetTaskData(it))
        }, error = {
            _event.emit(UiEvent.SetTaskData(false))
        }, isShowErrorToast = showToast)
    }

    /**
     * 广告claim
     */
    private fun claimAdTask(req: ClaimAdTaskReq) {
        // A null success body becomes false, so a server reply of null for task type 3 emits
        // ClaimAdTaskData(false, 3).
        processApi(block = {
            apiService.claimAdTask(req)
        }, success = {
            _event.emit(UiEvent.ClaimAdTaskData(it ?: false, req.taskType))
        }, error = {
            _event.emit(UiEvent.ClaimAdTaskData(false, req.taskType))
        }, isShowDialog = false)
    }
}
