/*
 * Turns screen actions into backend calls for balance, products, orders, receipt binding, order
 * status and activity products, and reports each result back as a UiEvent on one shared flow. The
 * screen sends a UiAction to dispatch, which routes it to one private method. That method gives
 * processApi a request block and a result block, and the result block emits the matching event.
 * Separately, insertPaySuccessOrder saves a paid order and its purchase token to a local database
 * that is opened lazily.
 */
package com.renrivan.tallflix.view.wallet.vm

import androidx.lifecycle.viewModelScope
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.BalanceRes
import com.renrivan.tallflix.base.model.bean.BoundReceiptRes
import com.renrivan.tallflix.base.model.bean.CreateOrderRes
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.bean.ProductRes
import com.renrivan.tallflix.base.model.dao.GooglePayDao
import com.renrivan.tallflix.base.model.database.GooglePayDatabase
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.base.model.req.CreateOrder2Req
import com.renrivan.tallflix.base.model.req.CreateOrderReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 充值中心ViewModel类
 */
class TopUpViewModel : BaseViewModel() {

    /**
     * 界面事件类
     * @property BalanceData 获取到用户余额信息
     * @property ProductData 获取到商品列表信息
     * @property CreateOrderData 创建订单结果
     * @property BoundReceiptData 绑定google订单信息结果
     * @property OrderStatusData 获取到订单状态信息
     */
    sealed class UiEvent {
        /**
         * Every payload is nullable. The methods with an error block emit null there, so a null
         * payload may mean the call failed.
         */
        data class BalanceData(val bean: BalanceRes?) : UiEvent()
        data class ProductData(val data: List<ProductRes>?) : UiEvent()
        data class CreateOrderData(val bean: CreateOrderRes?) : UiEvent()
        /**
         * This is a separate event type from CreateOrderData, so collectors can tell which order
         * endpoint answered.
         */
        data class CreateOrder2Data(val bean: CreateOrderRes?) : UiEvent()
        data class BoundReceiptData(val bean: BoundReceiptRes?) : UiEvent()
        data class OrderStatusData(val status: Int?) : UiEvent()
        data class ActivityProductData(val bean: ActivityProductRes?) : UiEvent()
    }

    /**
     * 界面动作类
     * @property GetBalanceData 获取用户余额信息
     * @property GetProductData 获取商品列表信息
     * @property CreateOrder 创建订单
     * @property CreateOrder2 创建订单
     * @property BoundReceipt 绑定google订单信息
     * @property GetOrderStatus 获取订单状态信息
     * @property GetActivityProduct 获取活动商品
     * @property ReportDisplayActivityProduct 上报已曝光的活动商品tagId
     */
    sealed class UiAction {
        data object GetBalanceData : UiAction()
        data object GetProductData : UiAction()
        data class CreateOrder(val req: CreateOrderReq) : UiAction()
        data class CreateOrder2(val req: CreateOrder2Req) : UiAction()
        data class BoundReceipt(val req: BoundReceiptReq) : UiAction()
        data class GetOrderStatus(val orderId: String) : UiAction()
        data class GetActivityProduct(val position : Int) : UiAction()
        data class ReportDisplayActivityProduct(val tagId : String) : UiAction()
    }

    /*事件流*/
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    /*数据库*/
    private val googlePayDB: GooglePayDatabase by lazy {
        // The database is opened only when googlePayDao is first read, which happens in
        // insertPaySuccessOrder.
        GooglePayDatabase.getDataBase(BaseApplication.instance)
    }
    private val googlePayDao: GooglePayDao by lazy {
        googlePayDB.googlePayDao()
    }

    /**
     * 接收界面事件后按需分发处理逻辑
     * @param intent 界面事件
     */
    fun dispatch(intent: UiAction) {
        // The when is over a sealed class, so adding a UiAction subclass without a branch here
        // breaks compilation.
        when (intent) {
            is UiAction.GetBalanceData -> getBalance()
            is UiAction.GetProductData -> getProductList()
            is UiAction.CreateOrder -> createOrder(intent.req)
            is UiAction.CreateOrder2 -> createOrder2(intent.req)
            is UiAction.BoundReceipt -> boundReceipt(intent.req)
            is UiAction.GetOrderStatus -> getOrderStatus(intent.orderId)
            is UiAction.GetActivityProduct -> getActivityProduct(intent.position)
            is UiAction.ReportDisplayActivityProduct -> reportDisplayActivityProduct(intent.tagId)
        }
    }

    /**
     * 获取余额
     */
    private fun getBalance() {
        processApi({
            // No error block is passed, so a failed balance call makes this method emit no
            // BalanceData at all.
            apiService.getBalance()
        }, {
            _event.emit(UiEvent.BalanceData(it))
        }, isShowErrorToast = false)
    }
    /**
     * 获取商品列表
     */
    private fun getProductList() {
        // The error block emits ProductData(null), so a failure still reaches the screen as an
        // event.
        processApi({
            apiService.getProductList()
        }, {
            _event.emit(UiEvent.ProductData(it))
        }, error = {
            _event.emit(UiEvent.ProductData(null))
        }, isShowErrorToast = false)
    }

    /**
     * 创建订单
     */
    private fun createOrder(req: CreateOrderReq) {
        // Unlike most calls here, isShowErrorToast keeps processApi's default value.
        processApi({
            apiService.createOrder(req)
        }, {
            _event.emit(UiEvent.CreateOrderData(it))
        }, error = {
            _event.emit(UiEvent.CreateOrderData(null))
        })
    }

    /**
     * Follows the same flow as createOrder, but with CreateOrder2Req and the CreateOrder2Data
     * event.
     */
    private fun createOrder2(req: CreateOrder2Req) {
        processApi({
            apiService.createOrder2(req)
        }, {
            _event.emit(UiEvent.CreateOrder2Data(it))
        }, error = {
            _event.emit(UiEvent.CreateOrder2Data(null))
        })
    }

    /**
     * 订单绑定
     */
    private fun boundReceipt(req: BoundReceiptReq) {
        // Sends the receipt request. A failure comes back as BoundReceiptData(null), with no error
        // toast.
        processApi({
            apiService.boundReceipt(req)
        }, {
            _event.emit(UiEvent.BoundReceiptData(it))
        }, error = {
            _event.emit(UiEvent.BoundReceiptData(null))
        }, isShowErrorToast = false)
    }

    /**
     * 获取订单状态
     */
    private fun getOrderStatus(orderId: String) {
        processApi({
            // The status is an Int?, and the error block sends null, so collectors must handle a
            // null status.
            apiService.getOrderStatus(orderId)
        }, {
            _event.emit(UiEvent.OrderStatusData(it))
        }, error = {
            _event.emit(UiEvent.OrderStatusData(null))
        }, isShowErrorToast = false)
    }

    /**
     * 插入用户支付成功的订单信息到本地数据库
     */
    fun insertPaySuccessOrder(orderId: String, purchaseToken: String,isSub:Boolean = false) {
        // The insert runs on viewModelScope, so the caller does not wait for it.
        viewModelScope.launch {
            // runCatching swallows any exception from the insert, including one from opening the
            // lazy database. The caller is never told whether the row was saved.
            runCatching {
                // isSub defaults to false when the caller leaves it out.
                googlePayDao.insert(GooglePayBean(orderId, purchaseToken,isSub))
            }
        }
    }

    /**
     * 获取活动商品
     */
    private fun getActivityProduct(position : Int){
        processApi({
            // Both isShowDialog and isShowErrorToast are false here, and a failure emits
            // ActivityProductData(null).
            apiService.getActivityProduct(position)
        }, {
            _event.emit(UiEvent.ActivityProductData(it))
        }, error = {
            _event.emit(UiEvent.ActivityProductData(null))
        }, isShowDialog = false, isShowErrorToast = false)
    }

    /**
     * 上报已曝光的活动商品tagId
     */
    private fun reportDisplayActivityProduct(tagId : String){
        processApi({
            // No result or error block is passed, so this report never produces a UiEvent.
            apiService.reportDisplayActivityProduct(tagId)
        }, isShowDialog = false, isShowErrorToast = false)
    }
}
