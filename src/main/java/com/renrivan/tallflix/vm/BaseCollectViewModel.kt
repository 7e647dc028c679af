package com.renrivan.tallflix.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

open class BaseCollectViewModel : BaseViewModel() {
    // collect
    private val _baseEvent = MutableSharedFlow<BaseCollectViewModel.BaseUiEvent>()
    /**
     * With no replay, an event emitted while nothing collects is dropped; collectors only see
     * outcomes of requests that finish after they subscribe.
     */
    val baseEvent: SharedFlow<BaseUiEvent> = _baseEvent.asSharedFlow()

    /**
     * 加入書籤
     */
    fun requestCollectEp(req: CollectEpReq) {
        // Success and error both emit CollectEp with the same req, and a null result counts as
        // failure, so collectors must read req.success to tell the outcome.
        processApi(
            block = {
                apiService.requestCollectEp(req)
            },
            success = { data ->
                req.isSuccess = data ?: false
                if (req.isSuccess) UserManager.saveMap.put(req.id ?: "", req.id ?: "")
                _baseEvent.emit(BaseCollectViewModel.BaseUiEvent.CollectEp(req))
            },
            error = {
                req.isSuccess = false
                _baseEvent.emit(BaseCollectViewModel.BaseUiEvent.CollectEp(req))
            },
            isShowDialog = false
        )
    }

    /**
     * 刪除書籤
     */
    fun deleteCollectRequest(list: List<String>) {
        val req = DeleteCollectReq(ids = list)
        processApi(
            block = {
                apiService.deleteCollectRequest(req)
            },
            success = { data ->
                req.isSuccess = data ?: false
                if (req.isSuccess) {
                    // The local saved map changes only after the server confirms; a failed delete
                    // leaves every id in place.
                    list.forEach { UserManager.saveMap.remove(it) }
                }
                _baseEvent.emit(BaseUiEvent.DeleteCollectEp(req))
            },
            error = {
                req.isSuccess = false
                _baseEvent.emit(BaseUiEvent.DeleteCollectEp(req))
            },
            isShowDialog = false
        )
    }


    sealed class BaseUiEvent {
        data class CollectEp(val collectEp: CollectEpReq) : BaseUiEvent()
        data class DeleteCollectEp(val deleteCollectEp: DeleteCollectReq) : BaseUiEvent()
    }
}
