/*
 * Shows a centred popup offering a timed extra-bonus top-up product and carries its purchase
 * through Google Play billing and the server. Tapping buy queries the product details, creates a
 * server order, then launches the billing flow. On consume, the purchase token is bound to that
 * order, and order status is then polled through a main-thread handler until it is paid, failed or
 * out of tries. The isPurchasing and isCountDownEnd flags work together: if the countdown ends
 * mid-purchase, dismissal waits for a purchase path to finish. onDismiss stops billing, polling
 * and the timer before reporting whether the close button was used.
 */
package com.renrivan.tallflix.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.GooglePayDBManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.CreateOrderRes
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.base.model.req.CreateOrder2Req
import com.renrivan.tallflix.base.utils.CountdownTimer
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.databinding.DialogExtraBonusBinding
import com.renrivan.tallflix.manager.FloatCountDownManager
import com.renrivan.tallflix.manager.GPManager
import com.renrivan.tallflix.view.wallet.vm.TopUpViewModel
import kotlinx.coroutines.launch

/**
 * An empty seriesId and an episodeSort of -1 mean "none", because createOrder sends null for an
 * empty seriesId and for any episodeSort of zero or below.
 */
class ExtraBonusDialog(
    context: Context,
    private val activityBean: ActivityProductRes,
    val seriesId: String = "",
    val episodeSort: Int = -1,
    val showRechargeLoading: () -> Unit = {},
    val dismissRechargeLoading: () -> Unit = {},
    val onDismiss: (isClickClose: Boolean) -> Unit = {}
) : CenterPopupView(context) {

    companion object {
        /**
         * Touching outside and pressing back are both disabled. Within this class, only the close
         * button, the countdown end or a finished purchase path dismiss the dialog.
         */
        fun show(
            context: Context,
            activityBean: ActivityProductRes,
            seriesId: String = "",
            episodeSort: Int = -1,
            showRechargeLoading: () -> Unit = {},
            dismissRechargeLoading: () -> Unit = {},
            onDismiss: (isClickClose: Boolean) -> Unit = {}
        ): BasePopupView {
            return XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    ExtraBonusDialog(
                        context,
                        activityBean,
                        seriesId,
                        episodeSort,
                        showRechargeLoading,
                        dismissRechargeLoading,
                        onDismiss
                    )
                )
                .show()
        }

        /**
         * The message code mHandler reacts to; each such message triggers one order-status
         * request.
         */
        const val INTERVAL_STATUS_POLLING = 1
    }

    lateinit var binding: DialogExtraBonusBinding
    val viewModel = TopUpViewModel()
    // Set when buy is tapped. It blocks a second purchase start and stops the countdown end from
    // dismissing while billing is in progress.
    private var isPurchasing = false
    private val countdownTimer = CountdownTimer()
    private var productDetails: ProductDetails? = null
    private val gpManager: GPManager by lazy { GPManager() }
    // Set on the first usable consume callback so later callbacks never bind the receipt again;
    // the shown code never resets it.
    private var isBoundReceipt = false
    var createOrderBean: CreateOrderRes? = null
    // Counts handler polls across the dialog's lifetime; it is not reset when a new purchase
    // starts.
    var statusTimes = 0
    // Kept so failed bindings can be retried with the same token.
    private var purchaseToken = ""
    private var boundReceiptTimes = 0
    private var isCountDownEnd = false
    private var isClickClose = false
    private val mHandler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == INTERVAL_STATUS_POLLING) {
                    // Each unpaid status result schedules one message 100 ms later. The ninth
                    // message raises the count to 9, which exceeds 8, so at most eight requests
                    // come from the handler, roughly 800 ms of polling.
                    statusTimes++
                    if (statusTimes > 8) {
                        //查询状态超时了
                        dismissRechargeLoading()
                        return
                    }
                    //每100ms轮询查询订单支付状态，最多查询8次
                    val orderId = createOrderBean?.id ?: ""
                    viewModel.dispatch(TopUpViewModel.UiAction.GetOrderStatus(orderId))
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_extra_bonus
    }

    override fun onCreate() {
        super.onCreate()
        // binding must be assigned before initListener and initView, which both read it. The
        // billing client is initialised before any buy tap can reach queryProduct.
        binding = DialogExtraBonusBinding.bind(popupImplView)
        FloatCountDownManager.setFloatData(activityBean)
        gpManager.initBillingClient()
        initListener()
        initView()
        //上报商品展示
        viewModel.dispatch(TopUpViewModel.UiAction.ReportDisplayActivityProduct(activityBean.tagsId ?: ""))
    }

    private fun initListener() {
        binding.tvBuyNow.clickNoRepeatListener {
            if (isPurchasing) return@clickNoRepeatListener
            queryProduct()
        }
        binding.ivClose.clickNoRepeatListener {
            isClickClose = true
            // isClickClose is passed to the onDismiss callback, letting the caller tell a user
            // close apart from other dismissals.
            LiveEventBus.get<Boolean>("SHOW_FLOAT_COUNTDOWN").post(true)
            dismiss()
        }

        viewModel.event.observeEvent(this) {
            when (it) {
                is TopUpViewModel.UiEvent.CreateOrder2Data -> {
                    // Both the server order and the product details are needed to start billing.
                    // Otherwise the purchase is dropped, and if the countdown already ended
                    // meanwhile, the dismissal it skipped happens here.
                    if (it.bean != null && productDetails != null) {
                        createOrderBean = it.bean
                        productDetails?.let { productDetails ->
                            gpManager.launchBillingFlow(context as Activity, productDetails, it.bean.id ?: "")
                        }
                    } else {
                        isPurchasing = false
                        if (isCountDownEnd) {
                            dismiss()
                        }
                    }
                }

                is TopUpViewModel.UiEvent.BoundReceiptData -> {
                    // A null bean means the binding failed. First failure gives count 1 and a
                    // retry, second gives 2 and a retry, third gives 3 and gives up, so there are
                    // three binding attempts in all.
                    if (it.bean == null) {
                        //绑定失败，重新绑定，最多共绑定三次
                        boundReceiptTimes++
                        if (boundReceiptTimes < 3) {
                            val orderId = createOrderBean?.id ?: ""
                            val boundReceiptReq = BoundReceiptReq(orderId, purchaseToken)
                            viewModel.dispatch(TopUpViewModel.UiAction.BoundReceipt(boundReceiptReq))
                        } else {
                            isPurchasing = false
                            dismissRechargeLoading()
                            if (isCountDownEnd) {
                                dismiss()
                            }
                        }
                    } else if (it.bean.orderStatus <= 1) {
                        //订单未支付，继续查询订单
                        val orderId = createOrderBean?.id ?: ""
                        viewModel.dispatch(TopUpViewModel.UiAction.GetOrderStatus(orderId))
                    } else if (it.bean.orderStatus == 2) {   //支付成功
                        onChargeSuccess()
                    } else {
                        //支付失败
                        isPurchasing = false
                        // Removes the local paid-order record written in onConsume, since this
                        // order will not be credited.
                        GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                        dismissRechargeLoading()
                        if (isCountDownEnd) {
                            dismiss()
                        }
                    }
                }

                is TopUpViewModel.UiEvent.OrderStatusData -> {
                    // A missing status is treated as unpaid and keeps polling. Unlike the binding
                    // branch, this failure branch does not dismiss after the countdown has ended.
                    if (it.status == null || it.status <= 1) {
                        //订单未支付，继续查询订单
                        mHandler.sendEmptyMessageDelayed(INTERVAL_STATUS_POLLING, 100)
                    } else if (it.status == 2) {   //支付成功
                        onChargeSuccess()
                    } else {
                        //支付失败
                        isPurchasing = false
                        GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                        dismissRechargeLoading()
                    }
                }
                else -> {}
            }
        }

        gpManager.setOnGooglePayListener(object : GPManager.OnGooglePayListener {

            override fun onClickPurchase() {
            }

            // Ignored if the dialog is gone, no order exists, the token is empty or a binding has
            // already started.
            override fun onConsume(purchase: Purchase) {
                if (isDismiss) return
                if (createOrderBean == null) return
                val token = purchase.purchaseToken
                if (token.isEmpty()) return
                if (isBoundReceipt) return
                showRechargeLoading()
                isBoundReceipt = true
                purchaseToken = token
                val orderId = createOrderBean?.id ?: ""
                val boundReceiptReq = BoundReceiptReq(orderId, token)
                // The order and token are stored locally before the server call. Success and
                // failure paths later delete the record by order id.
                viewModel.insertPaySuccessOrder(boundReceiptReq.orderId, boundReceiptReq.purchaseToken, false)
                viewModel.dispatch(TopUpViewModel.UiAction.BoundReceipt(boundReceiptReq))
            }

            override fun onUnConsumeConsume(bean: GooglePayBean) {
            }

            // A cancelled billing flow frees the button. If the countdown has already expired, the
            // deferred dismissal runs now.
            override fun onCancelPurchase() {
                isPurchasing = false
                if (isCountDownEnd) {
                    dismiss()
                }
            }

            override fun onPurchasesUpdated() {
            }

        })
    }

    private fun initView() {
        try {
            binding.apply {
                val textValue = "${activityBean.bonusRatio}%"
                val originalText = context.getString(R.string.app_extra_bonus, textValue)
                val spannableString = SpannableStringBuilder(originalText)

                // 找到百分比在文本中的位置
                val startIndex = originalText.indexOf(textValue)
                val endIndex = startIndex + textValue.length

                // 设置颜色
                val color = context.getColor(R.color.color_FFEF58)
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 设置字体大小（使用相对大小）
                val sizeMultiplier = 1.05f
                spannableString.setSpan(
                    RelativeSizeSpan(sizeMultiplier),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                tvTitle.text = spannableString

                tvOldBonus.text = "+${activityBean.bonus}"
                // Example: bonus 100 and extraBonus 50 show "+100" before and "+150" after.
                tvNewBonus.text = "+${activityBean.bonus + activityBean.extraBonus}"

                // A non-empty local price is used as is. Otherwise the USD price gets a dollar
                // sign, for example 4.99 becomes "$4.99".
                val money = activityBean.localPrice?.takeIf { localPrice ->
                    !localPrice.isNullOrEmpty()
                } ?: ("$" + activityBean.displayPriceUsd)
                tvOldMoney.text = money
                tvNewMoney.text = money

                tvOldCoins.text = "${activityBean.coinsReceived}"
                tvNewCoins.text = "${activityBean.coinsReceived}"

                startCountDown(activityBean.campaignSeconds)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun queryProduct() {
        if (isDismiss) return
        isPurchasing = true
        lifecycleScope.launch {
            // Only the first returned product detail is used. An empty or missing result shows an
            // error toast and frees the button.
            val productDetailsResult = gpManager.queryProductDetails(activityBean.marketId)
            val productDetailsList = productDetailsResult?.productDetailsList
            if (productDetailsList.isNullOrEmpty()) {
                ToastUtils.showShort(R.string.app_query_product_error)
                isPurchasing = false
            } else {
                productDetails = productDetailsList[0]
                createOrder()
            }
        }
    }

    private fun createOrder() {
        if (productDetails == null) {
            isPurchasing = false
            return
        }
        // The request depends on productDetails having been set by queryProduct; without it the
        // purchase is abandoned before any server call.
        val createOrderReq = CreateOrder2Req(
            tagType = activityBean.tagType,
            tagsId = activityBean.tagsId ?: "",
            columnsId = "",
            productId = activityBean.productId ?: "",
            pageFrom = "ExtraBonusPage",
            paymentChannel = 5,
            paymentType = 1,
            seriesId = seriesId.ifEmpty { null },
            episodeSort = episodeSort.takeIf { it > 0 }
        )
        viewModel.dispatch(TopUpViewModel.UiAction.CreateOrder2(createOrderReq))
    }

    private fun onChargeSuccess() {
        ToastUtils.showShort(R.string.app_purchase_success)
        isPurchasing = false
        // Clears the local record, then posts RECHARGE_SUCCESS_EVENT for other screens before
        // closing the dialog.
        GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
        LiveEventBus.get<Boolean>("RECHARGE_SUCCESS_EVENT").post(true)
        dismissRechargeLoading()
        dismiss()
    }

    private fun startCountDown(time: Long) {
        FloatCountDownManager.startCountDown()
        // Ticks every 100 ms. Each tick expects the formatted time to split on ":" into three
        // parts; fewer parts throw inside the catch, leaving the labels unchanged for that tick.
        countdownTimer.startCountDown(time, 100, {
            //结束时间倒计时
            try {
                val data = TimeUtil.formatMillisToTime(it)
                val timeSet = data.split(":")
                binding.tvCountdown.text = timeSet[0]
                binding.tvCountdown2.text = timeSet[1]
                binding.tvCountdown3.text = timeSet[2]
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, {
            // If a purchase is running, the dialog stays open. The order, binding and cancel paths
            // then check isCountDownEnd and dismiss themselves.
            isCountDownEnd = true
            if (!isPurchasing) {
                dismiss()
            }
        })
    }

    // Billing, pending status polls and the timer are all stopped first, so no late callback runs
    // against a closed dialog. Only then is the caller notified.
    override fun onDismiss() {
        gpManager.destroy()
        mHandler.removeCallbacksAndMessages(null)
        countdownTimer.stopCountDown()
        onDismiss(isClickClose)
        super.onDismiss()
    }
}
