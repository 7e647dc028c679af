/*
 * Serves the video details screen by turning UI actions into one-shot UI events. dispatch routes
 * each action to a request. Loading details runs the episode request and the recommendation
 * request concurrently in viewModelScope, waits for both, attaches the recommendations to the
 * detail bean and emits a single VideoDetailData event. Save changes use the collect and delete
 * requests inherited from BaseCollectViewModel, then log analytics. The callback-style processApi
 * calls are wrapped in suspendCoroutine so their results can be awaited.
 */
package com.renrivan.tallflix.view.play.vm

import androidx.lifecycle.viewModelScope
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.EpisodeDetailBean
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.vm.BaseCollectViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * VideoDetailsViewModel：视频详情页的数据请求与事件分发
 *
 * - 单向数据流（UiAction -> UiEvent）
 */
class VideoDetailsViewModel : BaseCollectViewModel() {


    /**
     * 一次性事件流
     */
    private val _event = MutableSharedFlow<UiEvent>()
    /**
     * With no replay or buffer, emit suspends until the current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    /**
     * UI 动作入口
     */
    fun dispatch(intent: UiAction) {
        when (intent) {
            is UiAction.GetVideoDetailData -> {
                getVideoDetailData(intent.id)
            }

            is UiAction.GetMayLikeData -> {
                getDramaMayLike(intent.id)
            }

            is UiAction.ModifySaveStatus -> {
                modifySaveStatus(intent.bean, intent.currentEp, intent.watchTimeInSeconds, intent.fromPage)
            }
        }
    }

    fun getVideoDetailData(id: String) {
        viewModelScope.launch {
            // 并发请求详情与推荐列表
            val detailTask = async { getEpisodesList(id) }
            // Both tasks start before either await, so the two requests overlap instead of running
            // one after the other.
            val mayLikeTask = async { getDramaMayLike2(id) }

            // 等待两个结果都返回后再发送事件
            val detailBean = detailTask.await()
            val mayLikeList = mayLikeTask.await()
            // A failed recommendation request still lets details through, with mightLikes left
            // null. A failed detail request emits null, and any recommendations fetched are
            // discarded.
            if (detailBean == null) {
                _event.emit(UiEvent.VideoDetailData(null))
                return@launch
            } else {
                detailBean.mightLikes = mayLikeList
                _event.emit(UiEvent.VideoDetailData(detailBean))
            }
        }
    }

    /**
     * Emits MayLikeData on its own, with null on error, separately from the combined detail load.
     */
    private fun getDramaMayLike(id: String) {
        processApi(
            { apiService.getDramaMayLike(id) },
            {
                _event.emit(UiEvent.MayLikeData(it))
            },
            {
                _event.emit(UiEvent.MayLikeData(null))
            },
            isShowErrorToast = false
        )

    }

    //转为同步请求->方便concurrent
    private suspend fun getEpisodesList(id: String): EpisodeDetailBean? =
        suspendCoroutine { continuation ->
            processApi(
                { apiService.getEpisodesList(id) },
                success = { data ->
                    continuation.resume(data)
                },
                error = { throwable ->
                    continuation.resume(null)
                },
                isShowErrorToast = false
            )
        }

    /**
     * The coroutine suspends until processApi calls one of its callbacks. Errors resume with null
     * instead of throwing, so the awaiting code never sees an exception from a failed request.
     */
    private suspend fun getDramaMayLike2(id: String): List<MightLikeBean>?  =
        suspendCoroutine { continuation ->
            processApi({ apiService.getDramaMayLike(id) }, {
                continuation.resume(it)
            }, {
                continuation.resume(null)
            }, isShowErrorToast = false)
        }

    private fun modifySaveStatus(
        bean: EpisodeDetailBean,
        currentEp: Int,
        watchTimeInSeconds: Int,
        fromPage: String
    ) {
        runCatching {
            // currentEp is 1-based. With 10 episodes, currentEp 11 gives 10 <= 10 and returns,
            // while currentEp 10 reads index 9. The return exits modifySaveStatus itself, because
            // runCatching is inline.
            if (bean.dramaEpisodes.isNullOrEmpty() || bean.dramaEpisodes?.size ?: 0 <= currentEp - 1) {
                return
            }
            // currentEp 0 passes the guard and get(-1) throws, but runCatching swallows the
            // exception, so nothing is sent.
            bean.dramaEpisodes?.get(currentEp - 1)?.let { episodeBean ->
                if (bean.isFollow) {
                    requestCollectEp(
                        CollectEpReq(
                            id = bean.id,
                            episodeId = episodeBean.id,
                            episodeSort = episodeBean.episodeSort,
                            actionType = 2,
                            progressInSeconds = watchTimeInSeconds,
                            resourceType = 0
                        )
                    )
                    AnalyticsUtils.myListAdd(
                        "ShortsDetailPage",
                        fromPage,
                        "",
                        bean.id,
                        "shortdetail_save"
                    )
                } else {
                    deleteCollectRequest(
                        arrayListOf(
                            bean.id ?: ""
                        )
                    )
                    AnalyticsUtils.myListRemove(
                        "ShortsDetailPage",
                        fromPage,
                        "",
                        bean.id,
                        "shortdetail_remove"
                    )
                }
            }
        }
    }

    // region UI Intent / Event（纯数据）

    sealed class UiAction {
        data class GetVideoDetailData(val id: String) : UiAction()
        data class GetMayLikeData(val id: String) : UiAction()
        data class ModifySaveStatus(
            val bean: EpisodeDetailBean,
            val currentEp: Int,
            val watchTimeInSeconds: Int,
            val fromPage: String
        ) : UiAction()
    }

    /**
     * Each event carries nullable data, and null signals that the request failed.
     */
    sealed class UiEvent {
        data class VideoDetailData(val bean: EpisodeDetailBean?) : UiEvent()
        data class MayLikeData(val data: List<MightLikeBean>?) : UiEvent()
    }

    // endregion
}
