/*
 * Backs the home screen: it loads task config, ad config and version info, refreshes the login
 * token, and publishes each result as a UiEvent on one shared flow. For Google payments, stored
 * receipts are read from a local database. Each receipt is bound on the server with retries, and
 * unfinished orders are then polled for their status. The retry counters and
 * isOnceConsumePayComplete are shared by the bind and poll paths. Each final outcome (success,
 * failure or giving up) resets the relevant counter and emits PaySupplementData.
 */
package com.renrivan.tallflix.view.home.vm

import androidx.lifecycle.viewModelScope
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.manager.GooglePayDBManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.AdConfigRes
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.bean.TaskConfigRes
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.base.model.dao.GooglePayDao
import com.renrivan.tallflix.base.model.database.GooglePayDatabase
import com.renrivan.tallflix.base.model.req.BoundReceipt2Req
import com.renrivan.tallflix.base.model.req.LogoutReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {

    /**
     * Each network or database result becomes one of these subtypes, which is emitted on _event
     * for the screen to collect.
     */
    sealed class UiEvent {
        data class VersionUpdateData(val bean: UpdateVersionRes?) : UiEvent()

        data class PaySupplementData(val isSuccess: Boolean) : UiEvent()

        data class AdConfigData(val list: List<AdConfigRes>?) : UiEvent()

        data class TaskConfigData(val data: List<TaskConfigRes>) : UiEvent()

        /**
         * 未绑定成功的，需要重新绑定的谷歌支付列表
         */
        data class UnConsumePayData(val data: List<GooglePayBean>?) : UiEvent()
    }

    /**
     * With no replay and no buffer, emit suspends until current collectors take the event, and an
     * event sent while nothing collects is lost rather than kept for later collectors.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event = _event.asSharedFlow()

    /**
     * google pay Dao对象
     */
    private val googlePayDao: GooglePayDao by lazy {
        // Lazy, so the database is opened only on the first DAO use, which happens in
        // queryUnConsumePay on the IO dispatcher.
        googlePayDB.googlePayDao()
    }

    /**
     * google pay Db对象
     */
    private val googlePayDB: GooglePayDatabase by lazy {
        GooglePayDatabase.getDataBase(BaseApplication.instance)
    }

    /**
     * 绑定google凭证接口失败后，重试的次数
     */
    private var boundReceiptTimes = 0

    /**
     * 再次查询谷歌完成状态失败后，重试的次数
     */
    private var getOrderStatusTimes = 0

    /**
     * 本次是否一次性消耗完成了谷歌整个支付流程
     */
    var isOnceConsumePayComplete = true

    /**
     * 获取任务列表数据
     */
    fun getTaskConfig() {
        processApi({
            apiService.getTaskConfig()
        }, {
            // A null or empty list emits nothing, so collectors keep whatever task data they
            // already show.
            if (!it.isNullOrEmpty()) {
                _event.emit(UiEvent.TaskConfigData(it))
            }
        }, isShowErrorToast = false, isShowDialog = false)
    }

    /**
     * 从数据库中查询未消耗完成的凭证
     */
    fun queryUnConsumePay() {
        // The DAO query runs on the IO dispatcher. runCatching swallows any failure, in which case
        // no event is emitted.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val all = googlePayDao.getAll()
                _event.emit(UiEvent.UnConsumePayData(all))
            }
        }
    }

    /**
     * 绑定凭证，查询订单完成状态，最多轮训n次
     */
    fun boundReceipt(req: BoundReceipt2Req) {
        processApi(
            { apiService.boundReceipt2(req) },
            {
                runCatching {
                    // Every response counts as an attempt, including a null body. Any non-null
                    // result resets the counter to zero, since the bind itself has then succeeded.
                    boundReceiptTimes += 1
                    if (it == null) {
                        retryBoundReceipt(req)
                    } else {
                        boundReceiptTimes = 0
                        // orderStatus 0 or 1 hands off to polling; 2 deletes the stored order and
                        // reports success; any other value, e.g. 3, deletes it and reports
                        // failure.
                        if (it.orderStatus <= 1) {
                            getOrderStatus(req.orderId)
                        } else if (it.orderStatus == 2) {
                            isOnceConsumePayComplete = true
                            GooglePayDBManager.deletePaySuccessOrder(req.orderId)
                            _event.emit(UiEvent.PaySupplementData(true))
                        } else {
                            isOnceConsumePayComplete = true
                            GooglePayDBManager.deletePaySuccessOrder(req.orderId)
                            _event.emit(UiEvent.PaySupplementData(false))
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }, {
                // A request error counts as an attempt as well, so errors and null bodies share
                // the same limit of three tries.
                boundReceiptTimes += 1
                retryBoundReceipt(req)
            }, isShowErrorToast = false, isShowDialog = false
        )
    }

    /**
     * 查询支付订单的支付状态
     */
    private fun getOrderStatus(orderId: String) {
        // Past 10 counted attempts, this returns without a request. retryGetOrderStatus emits the
        // failure at the same threshold and resets the counter.
        if (getOrderStatusTimes > 10) {
            return
        }
        processApi(
            { apiService.getOrderStatus(orderId) },
            {
                runCatching {
                    // Trace: the counter starts at 0 and each response or error adds 1. At 11,
                    // retryGetOrderStatus gives up, so at most 11 status requests are made per
                    // order.
                    getOrderStatusTimes += 1
                    if (it == null) {
                        retryGetOrderStatus(orderId)
                    } else {
                        if (it <= 1) {
                            retryGetOrderStatus(orderId)
                        } else if (it == 2) {
                            getOrderStatusTimes = 0
                            isOnceConsumePayComplete = true
                            GooglePayDBManager.deletePaySuccessOrder(orderId)
                            _event.emit(UiEvent.PaySupplementData(true))
                        } else {
                            getOrderStatusTimes = 0
                            isOnceConsumePayComplete = true
                            GooglePayDBManager.deletePaySuccessOrder(orderId)
                            _event.emit(UiEvent.PaySupplementData(false))
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }, {
                getOrderStatusTimes += 1
                retryGetOrderStatus(orderId)
            }, isShowErrorToast = false, isShowDialog = false
        )
    }

    /**
     * 绑定凭证失败后重新绑定
     */
    private fun retryBoundReceipt(req: BoundReceipt2Req) {
        viewModelScope.launch {
            // Trace: three failed binds raise the counter to 1, 2 and then 3. Only at 3 is the
            // limit exceeded, so a failure is emitted after three attempts spaced 200 ms apart.
            if (boundReceiptTimes > 2) {
                boundReceiptTimes = 0
                isOnceConsumePayComplete = true
                _event.emit(UiEvent.PaySupplementData(false))
                return@launch
            }
            runCatching {
                // The 200 ms pause runs in viewModelScope, so pending retries are cancelled when
                // the ViewModel is cleared.
                delay(200)
                boundReceipt(req)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * 查询订单状态失败后重新查询
     */
    private fun retryGetOrderStatus(orderId: String) {
        viewModelScope.launch {
            if (getOrderStatusTimes > 10) {
                getOrderStatusTimes = 0
                isOnceConsumePayComplete = true
                _event.emit(UiEvent.PaySupplementData(false))
                return@launch
            }
            runCatching {
                delay(200)
                getOrderStatus(orderId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * 刷新登录Token状态
     */
    fun refreshLoginToken() {
        // With no stored user or refresh token, the request is still sent, using an empty string.
        val token = UserManager.userBean?.refreshToken ?: ""
        val req = LogoutReq(token)
        processApi({ apiService.refreshToken(req) }, {
            it?.let {
                // The new tokens are written only if a user is loaded. The updated user object is
                // then saved through UserManager.
                UserManager.userBean?.apply {
                    this.accessToken = it.accessToken
                    this.refreshToken = it.refreshToken
                    this.expiredTime = it.expiredTime
                    UserManager.saveUserData(this, false)
                }
            }
        }, isShowErrorToast = false, isShowDialog = false)
    }

    /**
     * 检查版本更新
     */
    fun checkUpdate() {
        processApi({
            apiService.getVersionUpdate()
        }, {
            // A null result is emitted too, so collectors must treat VersionUpdateData(null) as no
            // update info. Errors are ignored by the empty handler.
            _event.emit(UiEvent.VersionUpdateData(it))
        }, { }, isShowErrorToast = false, isShowDialog = false)
    }

    /**
     * 获取广告配置信息
     */
    fun getAdConfig() {
        processApi({
            apiService.getAdConfig()
        }, {
            // Unlike getTaskConfig, a null or empty list is still emitted here.
            _event.emit(UiEvent.AdConfigData(it))
        }, isShowErrorToast = false, isShowDialog = false)
    }

}
