/*
 * View model for the my-list and watch-history screens: the UI sends UiAction values to dispatch,
 * which routes each one to a loader or to modifySaveStatus, and results come back as UiEvent
 * values on the event flow. The my-list loaders and the watch-history loader share pageIndex and
 * maxPage, so mixing them moves the same counter.
 */
package com.renrivan.tallflix.view.mylist.vm

import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteWatchListReq
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.vm.BaseCollectViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MyListViewModel : BaseCollectViewModel() {

    /**
     * Page most recently requested: getMyList sets it to 1, while load-more and watch history step
     * it forward.
     */
    var pageIndex = 0
    /**
     * Holds totalPages from the last first-page my-list or watch-history response, and falls back
     * to 1 when the response is null; nothing in this class reads it.
     */
    var maxPage = 1

    sealed class UiAction {
        data object GetMyListData : UiAction()
        data object GetMyListMoreData : UiAction()
        data class ModifySaveStatus(
            val watchBean: WatchHistoryBean, val pageFrom: String?, val pageSecondLevel: String?
        ) : UiAction()

        data object GetWatchHistory : UiAction()
        data class DeleteWatchHistory(val list: List<WatchHistoryBean>) : UiAction()
    }

    sealed class UiEvent {
        data class WatchHistoryData(val watchHistory: List<WatchHistoryBean>?) : UiEvent()
        data class MyListData(val myListData: List<MyListBean>?) : UiEvent()
        data class MyListMoreData(val myListMoreData: List<MyListBean>?) : UiEvent()
        data class DeleteWatchData(val isSuccess: Boolean) : UiEvent()
    }

    /**
     * Has no replay and no buffer, so any event emitted while nothing is collecting is lost.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    fun dispatch(intent: UiAction) {
        when (intent) {
            UiAction.GetMyListData -> getMyList()
            UiAction.GetMyListMoreData -> getMyListMore()
            is UiAction.ModifySaveStatus -> modifySaveStatus(
                intent.watchBean, intent.pageFrom, intent.pageSecondLevel
            )

            UiAction.GetWatchHistory -> getWatchHistory()
            is UiAction.DeleteWatchHistory -> deleteWatchList(intent.list)
        }
    }

    private fun getMyList() {
        // A refresh always restarts at page 1, whatever paging came before: after pages 1 to 3
        // were loaded, the next load-more asks for page 2.
        pageIndex = 1
        processApi({ apiService.getMyListData(pageIndex) }, { res ->
            maxPage = res?.totalPages ?: 1
            _event.emit(UiEvent.MyListData(res?.data))
        }, {
            // A null list can mean a failed request or a successful response that carried no data.
            _event.emit(UiEvent.MyListData(null))
        }, isShowErrorToast = false)
    }

    private fun getMyListMore() {
        // Advanced before the call and restored on failure, so the next call asks for the same
        // page again.
        pageIndex++
        processApi({ apiService.getMyListData(pageIndex) }, { res ->
            _event.emit(UiEvent.MyListMoreData(res?.data))
        }, {
            pageIndex--
            _event.emit(UiEvent.MyListMoreData(null))
        }, isShowErrorToast = false)
    }


    private fun getWatchHistory() {
        // From a fresh view model, the first call asks for page 1 and each later call asks for the
        // next page, 1000 items per page.
        pageIndex++
        processApi({ apiService.getWatchList(pageIndex, 1000) }, { res ->
            maxPage = res?.totalPages ?: 1
            // When the response carries no data, no event is emitted at all.
            res?.data?.let {
                _event.emit(UiEvent.WatchHistoryData(it))
            }
        }, {
            _event.emit(UiEvent.WatchHistoryData(null))
        }, isShowErrorToast = false)

    }

    private fun deleteWatchList(list: List<WatchHistoryBean>) {
        // The server takes the ids; the local history is cleared with the full beans.
        val ids = list.map { it.id }
        // Omits isShowErrorToast, so the default of processApi applies here, unlike in the
        // loaders.
        processApi({ apiService.deleteWatchList(DeleteWatchListReq(ids)) }, {
            // The local history is cleared only after the server call succeeds.
            WatchHistoryManager.deleteWatchHistoryDB(list)
            _event.emit(UiEvent.DeleteWatchData(true))
        }, {
            _event.emit(UiEvent.DeleteWatchData(false))
        })
    }

    fun modifySaveStatus(
        bean: WatchHistoryBean, pageFrom: String?, pageSecondLevel: String?
    ) {

        // Any exception thrown while building or posting is caught here and dropped.
        kotlin.runCatching {
            // The snapshot gets watchOn set to the current time and is posted to bus subscribers
            // on both branches.
            val myListItem = MyListBean(
                id = bean.id,
                episodeSort = bean.episodeSort,
                progressInSeconds = bean.progressInSeconds,
                language = bean.language,
                seriesName = bean.seriesName,
                coverImageUrl = bean.coverImageUrl,
                totalEpisodes = bean.totalEpisodes,
                watchOn = System.currentTimeMillis(),
                completionStatus = bean.completionStatus,
                userId = bean.userId,
                tags = bean.tags,
                resourceType = 0
            )
            // isSave chooses the path: either a collect request, a save bus event and add
            // analytics, or a removal request, a cancel bus event and remove analytics.
            if (bean.isSave) {
                val subscribeReq = CollectEpReq(
                    id = bean.id,
                    episodeId = bean.episodeId,
                    episodeSort = bean.episodeSort,
                    actionType = 2,
                    progressInSeconds = bean.progressInSeconds.toInt(),
                    resourceType = 0
                )
                requestCollectEp(subscribeReq)

                LiveEventBus.get<MyListBean>("MY_LIST_SAVE_EVENT")
                    .post(myListItem)
                AnalyticsUtils.myListAdd(
                    pageName = "WatchHistoryPage",
                    category1 = pageFrom,
                    category2 = pageSecondLevel,
                    seriesId = bean.id,
                    entranceName = "watchhistory_save"
                )
            } else {
                // Removal sends only the series id, wrapped in a one-item list.
                deleteCollectRequest(arrayListOf(bean.id))

                LiveEventBus.get<MyListBean>("MY_LIST_CANCEL_SAVE_EVENT").post(myListItem)
                AnalyticsUtils.myListRemove(
                    pageName = "WatchHistoryPage",
                    category1 = pageFrom,
                    category2 = pageSecondLevel,
                    seriesId = bean.id,
                    entranceName = "watchhistory_remove"
                )
            }
        }

    }


}
