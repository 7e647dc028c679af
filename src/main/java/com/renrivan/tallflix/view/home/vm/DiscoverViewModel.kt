/*
 * Runs the home discover screen: callers send UiAction values to dispatch, which starts the
 * matching request, and results come back as UiEvent values on the event flow. The first load
 * fetches the discover data and page 1 of the waterfall at the same time and joins them into one
 * DiscoverData event, while GetWaterFlow loads further pages. pageIndex and totalPageSize are
 * shared between these two paths, so a first load resets paging.
 */
package com.renrivan.tallflix.view.home.vm

import androidx.lifecycle.viewModelScope
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.BannerVideo
import com.renrivan.tallflix.base.model.bean.HomeDiscoverRes
import com.renrivan.tallflix.base.model.bean.NotificationConfigRes
import com.renrivan.tallflix.base.model.bean.PageListRes
import com.renrivan.tallflix.base.model.bean.UpcomingBean
import com.renrivan.tallflix.base.model.bean.WaterFallRes
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.UploadDeviceInfoReq
import com.renrivan.tallflix.base.utils.PhoneUtils
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.vm.BaseCollectViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DiscoverViewModel : BaseCollectViewModel() {

    sealed class UiAction {
        data object GetDiscoverData : UiAction()
        data object GetWaterFlow : UiAction()
        data object UpLoadPhoneInfo : UiAction()
        data class ModifySaveStatus(val upcomingBean: UpcomingBean) : UiAction()
        data object NotificationConfig : UiAction()
        data object GetBannerVideo : UiAction()
    }

    sealed class UiEvent {
        data class DiscoverData(val homeDiscoverRes: HomeDiscoverRes?) : UiEvent()
        data class FlowMoreData(val flowPage: PageListRes<WaterFallRes>?) : UiEvent()
        data class NotificationData(val bean: NotificationConfigRes?) : UiEvent()
        data class BannerVideoData(val list: List<BannerVideo>?) : UiEvent()
    }



    /**
     * No replay or buffer is set, so an event emitted while nothing collects is dropped and never
     * reaches a later collector.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event = _event.asSharedFlow()


    fun dispatch(intent: UiAction){
        when(intent){
            UiAction.GetDiscoverData -> getDiscoverData()
            UiAction.GetWaterFlow -> getDiscoverWalterFall()
            UiAction.UpLoadPhoneInfo -> uploadPhoneInfo()
            is UiAction.ModifySaveStatus -> modifySaveStatus(intent.upcomingBean)
            UiAction.NotificationConfig -> getNoticesConfig()
            UiAction.GetBannerVideo -> getBannerVideo()
        }
    }

    /**
     * Set from the first-page response, or 0 when it has no totalPages.
     */
    var totalPageSize:Int = 0
    var pageIndex:Int = 1
    /**
     * Tells the server whether this is the first device upload made by this view model instance.
     */
    private var firstUpDevices: Boolean = true


    /**
     * Both requests run at the same time, so the wait is about as long as the slower one. If the
     * discover request fails, a HomeDiscoverRes is still emitted holding only the waterfall data,
     * so the screen gets whatever loaded.
     */
    private fun getDiscoverData(){
        viewModelScope.launch {
            val deferred1 = async { getDiscoverDiscover() }
            val deferred2 = async { getDiscoverWalterFall2() }

            val d1 = deferred1.await()
            val d2 = deferred2.await()
            if(d1 == null){
                _event.emit(UiEvent.DiscoverData(HomeDiscoverRes(null, null, d2?.data)))
            }else{
                d1.waterfallConfigs = d2?.data
                _event.emit(UiEvent.DiscoverData(d1))
            }
        }
    }

    /**
     * Turns the processApi callbacks into a suspend result: success resumes with the response and
     * failure resumes with null, so the caller sees null rather than an exception.
     */
    private suspend fun getDiscoverDiscover():HomeDiscoverRes? = suspendCoroutine { continuation ->
        processApi({
            apiService.getHomeDiscoverData(UserManager.getTeenMode())
        }, {
            continuation.resume(it)
        },{
            continuation.resume(null)
        })
    }


    private suspend fun getDiscoverWalterFall2():PageListRes<WaterFallRes>? {
        // Each full load starts paging again from page 1, so a later GetWaterFlow asks for page 2.
        pageIndex = 1
        return suspendCoroutine { continuation ->
            processApi({
                apiService.getHomeWaterfall(pageIndex, 20)
            }, {
                totalPageSize = it?.totalPages?:0
                continuation.resume(it)
            },{
                continuation.resume(null)
            })
        }
    }


    /**
     * The page number goes up before the request and back down on failure, so a retry asks for the
     * same page: from page 1, a failed load of page 2 leaves pageIndex at 1. A null FlowMoreData
     * tells the screen that the load failed.
     */
    private fun getDiscoverWalterFall(){
        pageIndex++
        processApi({
            apiService.getHomeWaterfall(pageIndex, 20)
        }, {
            _event.emit(UiEvent.FlowMoreData(it))
        },{
            pageIndex--
            _event.emit(UiEvent.FlowMoreData(null))
        })
    }



    private fun modifySaveStatus(bean: UpcomingBean){
        kotlin.runCatching {
            // Following saves the item through requestCollectEp, and unfollowing removes it by its
            // upcomingId.
            if(bean.isFollow){
                requestCollectEp(CollectEpReq(bean.upcomingId, null, 0, 2, 0, 1))
            }else{
                deleteCollectRequest(arrayListOf(bean.upcomingId))
            }
        }
    }


    private fun uploadPhoneInfo(){
        kotlin.runCatching {

            val req = UploadDeviceInfoReq(
                PhoneUtils.getPhoneBrand(),
                PhoneUtils.getPhoneModel(),
                PhoneUtils.getPhoneVersion(),
                BaseApplication.instance.fcmToken,
                if(firstUpDevices) 1 else 0,
            )
            // The flag is cleared before the request is sent, so later uploads send 0 even if this
            // one fails.
            if(firstUpDevices){
                firstUpDevices = false
            }
            processApi({
                apiService.uploadDevicesInfo(req)
            })

        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Only success emits an event, so on failure the screen gets no NotificationData at all.
     */
    private fun getNoticesConfig(){
        processApi({
            apiService.getNotificationConfig()
        }, {
            _event.emit(UiEvent.NotificationData(it))
        })
    }

    private fun getBannerVideo(){
        processApi({
            apiService.getBannerVideo(UserManager.getTeenMode())
        }, {
            _event.emit(UiEvent.BannerVideoData(it))
        })
    }

}
