/*
 * Runs the upcoming-title detail screen. The UI sends UiAction values to dispatch, which loads the
 * detail or changes its saved state. Load results come back as UiEvent values on the event flow,
 * and a failed load sends UpcomingDetailData with null. Save and remove use the collect requests
 * from BaseCollectViewModel and send no event.
 */
package com.renrivan.tallflix.view.upcomming.vm

import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.UpcomingDetailRes
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.vm.BaseCollectViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UpcomingViewModel : BaseCollectViewModel() {

    sealed class UiAction {
        data class GetUpcomingDetail(val id: String) : UiAction()
        data class ModifySaveStatus(val bean: UpcomingDetailRes, val isSave: Boolean) : UiAction()
    }

    sealed class UiEvent {
        data class UpcomingDetailData(val bean: UpcomingDetailRes?) : UiEvent()
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped rather than
     * held for later collectors.
     */
    private val _event: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val event = _event.asSharedFlow()


    fun dispatch(intent: UiAction) {
        when (intent) {
            is UiAction.GetUpcomingDetail -> {
                getUpcomingDetail(intent.id)
            }
            is UiAction.ModifySaveStatus -> {
                modifySaveStatus(intent.bean, intent.isSave)
            }
        }
    }

    private fun getUpcomingDetail(id: String) {
        processApi({
            apiService.getUpcomingDetailData(id)
        }, success = { data ->
            _event.emit(UiEvent.UpcomingDetailData(data))
        }, error = {
            _event.emit(UiEvent.UpcomingDetailData(null))
        })
    }

    private fun modifySaveStatus(bean: UpcomingDetailRes, isSave: Boolean) {
        kotlin.runCatching {
            // On save, the return skips the delete call below.
            if (isSave) {
                val req = CollectEpReq(bean.upComingId, null, 0, 2, 0, 1)
                requestCollectEp(req)

                return
            }
            // A null upComingId is sent as an empty string. Any exception from building or sending
            // either request is caught and ignored by getOrElse.
            deleteCollectRequest(mutableListOf(bean.upComingId ?: ""))
        }.getOrElse {

        }
    }
}
