/*
 * Turns play-screen actions into network calls, analytics reports and one-way UI events for a
 * video player screen. The screen sends a UiAction to dispatch, which routes it to one private
 * handler. Fetch handlers run through processApi and push their result, or null on failure, into
 * the shared event flow that the screen collects. Purchase handlers instead pass their results and
 * errors to callbacks outside this file, together with the original arguments. Reporting actions
 * call AnalyticsUtils directly with no network call, and the save toggle both sends the collect or
 * delete request and reports the change.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.AdGradeRes
import com.renrivan.tallflix.base.model.bean.EpisodeDetailBean
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.req.AdPurchaseEpReq
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.vm.BaseCollectViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PlayVideoViewModel : BaseCollectViewModel() {

    /**
     * Has no replay and no buffer, so an event emitted while nothing collects event is dropped;
     * the screen must already be collecting before it dispatches a fetch. Being internal, it can
     * also be emitted to from elsewhere in the module.
     */
    internal val _event = MutableSharedFlow<UiEvent>()

    /**
     * Read-only view of _event for the screen to collect; it is the same stream, so collectors see
     * every emission made after they subscribe.
     */
    val event = _event.asSharedFlow()


    /**
     * Inputs accepted by dispatch; each of the twelve subtypes has exactly one branch there.
     */
    sealed class UiAction {
        data class GetEpisodesList(val id: String) : UiAction()

        data class GetRecommendEpList(val id: String) : UiAction()

        data class ModifySaveStatus(
            val bean: VideoBean,
            val pageFrom: String?,
            val pageSecondLevel: String?
        ) : UiAction()

        // 单集购买
        data class PurchaseEp(
            val seriesId: String,
            val episodeId: String,
            val episodeSort: Int // 解锁集数
        ) : UiAction()

        // 单集购买
        data class VipPurchaseEp(
            val seriesId: String,
            val episodeId: String,
            val episodeSort: Int // 解锁集数
        ) : UiAction()

        // 上报：视频集数曝光
        data class EpExposure(
            val currentBean: VideoBean,
            val pageFrom: String?,
            val pageSecondLevel: String?
        ) : UiAction()

        // 上报：视频集数播放
        data class PlayEpStart(
            val currentBean: VideoBean,
            val pageFrom: String?,
            val pageSecondLevel: String?
        ) : UiAction()

        // 上报：充值弹窗曝光
        data class TopUpDialogExposure(
            val seriesId: String?,
            val episodeNumber: Int, // 弹出充值弹窗的集数
            val category1: String?,
            val category2: String?
        ) : UiAction()

        // 获取广告解锁策略
        data object GetAdGrade : UiAction()

        // 广告解锁
        data class AdPurchaseEp(val req: AdPurchaseEpReq) : UiAction()

        // 你也可能会喜欢
        data class GetMayLikeData(val id: String) : UiAction()
    }

    /**
     * Replies sent back through event. EpDetailData, RecommendEpDetailData and MayLikeData receive
     * null from the error paths in this class, so collectors must treat null as a failed request
     * rather than an empty result.
     */
    sealed class UiEvent {
        data class PurchaseEpData(val purchaseEpRes: PurchaseEpRes) : UiEvent()

        // VIP单集购买
        data class VipPurchaseEpData(val purchaseEpRes: PurchaseEpRes) : UiEvent()

        // 广告单集购买
        data class AdPurchaseEpData(val purchaseEpRes: PurchaseEpRes) : UiEvent()

        // 播放 集剧接口
        data class EpDetailData(val episodeDetailBean: EpisodeDetailBean?) : UiEvent()

        // 播放 接口
        data class RecommendEpDetailData(val episodeDetailBean: EpisodeDetailBean?) : UiEvent()

        // 广告解锁策略
        data class AdGradeData(val bean: AdGradeRes?) : UiEvent()

        // 你也可能会喜欢
        data class MayLikeData(val data: List<MightLikeBean>?) : UiEvent()
    }

    /**
     * The when covers the sealed UiAction exhaustively, so adding a subtype does not compile until
     * a matching branch is added here.
     */
    fun dispatch(intent: UiAction) {
        when (intent) {
            is UiAction.GetEpisodesList -> getEpisodesList(intent.id)
            is UiAction.GetRecommendEpList -> getRecommendEpList(intent.id)
            is UiAction.ModifySaveStatus -> modifySaveStatus(
                intent.bean,
                intent.pageFrom,
                intent.pageSecondLevel
            )
            is UiAction.PurchaseEp -> purchaseEp(intent.seriesId, intent.episodeId, intent.episodeSort)
            is UiAction.VipPurchaseEp -> vipPurchaseEp(intent.seriesId, intent.episodeId, intent.episodeSort)
            is UiAction.EpExposure -> videoPlayEpExposure(
                intent.currentBean,
                intent.pageFrom,
                intent.pageSecondLevel
            )
            is UiAction.PlayEpStart -> videoPlayEpStart(
                intent.currentBean,
                intent.pageFrom,
                intent.pageSecondLevel
            )
            is UiAction.TopUpDialogExposure -> topUpDialogExposure(
                intent.seriesId,
                intent.episodeNumber,
                intent.category1,
                intent.category2
            )
            is UiAction.GetAdGrade -> getAdGrade()

            is UiAction.AdPurchaseEp -> adPurchaseEp(intent.req)
            is UiAction.GetMayLikeData -> getDramaMayLike(intent.id)
        }
    }

    /**
     * 推荐剧集详情，失败时发出 null
     */
    private fun getRecommendEpList(id: String) {
        // Both outcomes emit RecommendEpDetailData, the error path with null, so the screen hears
        // back on failure as well as on success; dialog and error toast are both switched off.
        processApi(
            block = {
                recommendEpListRequest(id)
            },
            success = { data ->
                _event.emit(UiEvent.RecommendEpDetailData(data))
            },
            error = { e ->
                _event.emit(UiEvent.RecommendEpDetailData(null))
            },
            isShowDialog = false,
            isShowErrorToast = false
        )
    }

    /**
     * 当前剧的集数
     */
    private fun getEpisodesList(id: String) {
        // Same pattern as the recommendation fetch, but only the error toast is switched off, and
        // isShowDialog keeps processApi's default.
        processApi(
            block = {
                episodesListRequest(id)
            },
            success = { data ->
                _event.emit(UiEvent.EpDetailData(data))
            },
            error = { e ->
                _event.emit(UiEvent.EpDetailData(null))
            },
            isShowErrorToast = false
        )
    }

    /**
     * 购买1集
     */
    private fun purchaseEp(
        seriesId: String,
        episodeId: String,
        episodeSort: Int // 解锁集数
    ) {
        // No event is emitted here. Success and error go to onPurchaseEpResult and
        // onPurchaseEpError along with seriesId, episodeId and episodeSort, so those handlers know
        // which episode the reply belongs to. The dialog and toast flags keep processApi's
        // defaults.
        processApi(
            block = {
                purchaseEpRequest(
                    seriesId,
                    episodeId,
                    episodeSort
                )
            },
            success = { data ->
                onPurchaseEpResult(seriesId, episodeId, episodeSort, data)
            },
            error = { e ->
                onPurchaseEpError(seriesId, episodeId, episodeSort, e)
            }
        )
    }

    /**
     * 购买1集
     */
    private fun vipPurchaseEp(
        seriesId: String,
        episodeId: String,
        episodeSort: Int // 解锁集数
    ) {
        // Mirrors purchaseEp but calls requestVipPurchaseEp and the VIP result callbacks, passing
        // the same three arguments through.
        processApi(
            block = {
                requestVipPurchaseEp(
                    seriesId,
                    episodeId,
                    episodeSort
                )
            },
            success = { data ->
                onVipPurchaseEpResult(seriesId, episodeId, episodeSort, data)
            },
            error = { e ->
                onVipPurchaseEpError(seriesId, episodeId, episodeSort, e)
            }
        )
    }

    /**
    保存或取消保存
    逻辑，1. 请求收藏剧接口 2. 播放集收藏第几集  .follow 为true
     */
    private fun modifySaveStatus(
        bean: VideoBean,
        pageFrom: String?,
        pageSecondLevel: String?
    ) {
        // Any exception thrown while building the request, sending it or reporting analytics is
        // caught and the result ignored; this method emits nothing on _event in either branch.
        runCatching {
            // When isFollow is true, requestCollectEp is called and myListAdd is reported.
            // Otherwise, deleteCollectRequest is called and myListRemove is reported.
            if (bean.isFollow) {
                // Sends the current episode id, its sort number and the watch position along with
                // the series id; actionType 2 and resourceType 0 are fixed values.
                val params = CollectEpReq(
                    id = bean.seriesId,
                    episodeId = bean.id,
                    episodeSort = bean.episodeSort,
                    actionType = 2,
                    progressInSeconds = bean.watchTimeInSeconds,
                    resourceType = 0
                )
                requestCollectEp(params)

                // The location label reported with the add depends only on isShowLock.
                val location = if (bean.isShowLock) {
                    "unclock_save"
                } else {
                    "videoplay_save"
                }
                AnalyticsUtils.myListAdd("VideoPlayPage", pageFrom, pageSecondLevel, bean.seriesId, location)
            } else {
                // The delete request takes a list of series ids. A null seriesId is still sent, as
                // an empty string in a one-item list, rather than skipping the call.
                deleteCollectRequest(arrayListOf(bean.seriesId ?: ""))

                // 上报收藏事件
                val location = if (bean.isShowLock) {
                    "unclock_remove"
                } else {
                    "videoplay_remove"
                }
                AnalyticsUtils.myListRemove("VideoPlayPage", pageFrom, pageSecondLevel, bean.seriesId, location)
            }
        }
    }

    private fun videoPlayEpExposure(
        currentBean: VideoBean,
        pageFrom: String?,
        pageSecondLevel: String?
    ) {
        // Only seriesId and episodeSort are taken from the bean, plus the two page origin fields.
        AnalyticsUtils.videoPlayEpExposure(currentBean.seriesId, currentBean.episodeSort, pageFrom, pageSecondLevel)
    }

    private fun videoPlayEpStart(
        currentBean: VideoBean,
        pageFrom: String?,
        pageSecondLevel: String?,
    ) {
        // The third argument is the negation of isCharged, so a bean with isCharged false is
        // reported with true.
        AnalyticsUtils.videoPlayEpStart(
            currentBean.seriesId,
            currentBean.episodeSort,
            !currentBean.isCharged,
            pageFrom,
            pageSecondLevel
        )
    }

    private fun topUpDialogExposure(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?
    ) {
        // Passes the four values through unchanged; no request or event is involved.
        AnalyticsUtils.topUpDialogExposure(seriesId, episodeNumber, category1, category2)
    }


    /**
     * The only caller is dispatch, which never passes placement, so every request uses 3. Only
     * success is handled: with no error callback, this method emits no AdGradeData on failure, and
     * the screen gets no reply then.
     */
    private fun getAdGrade(placement: Int = 3) {
        processApi(
            block = { getAdGradeRequest(placement) },
            success = { data ->
                _event.emit(UiEvent.AdGradeData(data))
            },
            isShowDialog = false,
            isShowErrorToast = false
        )
    }

    private fun adPurchaseEp(req: AdPurchaseEpReq) {
        // Success and error go to onAdPurchaseEpSuccess and onAdPurchaseEpError along with the
        // original request, so those handlers receive the request that produced each reply; the
        // error toast is off.
        processApi(
            block = {
                adPurchaseEpRequest(req)
            },
            success = { data ->
                onAdPurchaseEpSuccess(req, data)
            },
            error = { e ->
                onAdPurchaseEpError(req, e)
            },
            isShowErrorToast = false
        )
    }

    private fun getDramaMayLike(id: String) {
        // Emits MayLikeData with the list on success and with null on failure; the error toast is
        // off.
        processApi(
            block = {
                dramaMayLikeRequest(id)
            },
            success = { data ->
                _event.emit(UiEvent.MayLikeData(data))
            },
            error = { e ->
                _event.emit(UiEvent.MayLikeData(null))
            },
            isShowErrorToast = false
        )
    }

}
