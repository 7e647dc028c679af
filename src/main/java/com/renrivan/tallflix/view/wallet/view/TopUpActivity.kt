/*
 * Runs the screen where a user buys coin packs or subscriptions through Google Play billing, and
 * restores purchases that were never consumed. The view model's product list is split into coin
 * and subscription rows, priced from Play, and shown in a ConcatAdapter. A purchase goes through
 * several steps in order: fetch ProductDetails, create a server order, launch the billing flow,
 * consume the purchase, bind the token to the order, then poll the order status until it is final.
 * State moves between the view model events and the GPManager callbacks through shared fields:
 * productDetails, createOrderBean, purchaseToken, isBoundReceipt and isPurchasing. Back navigation
 * can first offer a one-time extra-bonus product.
 */
package com.renrivan.tallflix.view.wallet.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.utils.Logger
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.ClickSpan
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.clicks
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.GooglePayDBManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.CreateOrderRes
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.bean.ProductRes
import com.renrivan.tallflix.base.model.req.BoundReceipt2Req
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.base.model.req.CreateOrderReq
import com.renrivan.tallflix.base.utils.NetWorkUtils
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivityTopUpBinding
import com.renrivan.tallflix.dialog.ExtraBonusDialog
import com.renrivan.tallflix.manager.FloatCountDownManager
import com.renrivan.tallflix.manager.GPManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.vm.HomeViewModel
import com.renrivan.tallflix.view.wallet.adapter.TopUpAdapter
import com.renrivan.tallflix.view.wallet.adapter.TopUpMemberAdapter
import com.renrivan.tallflix.view.wallet.vm.TopUpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/app/topUp")
class TopUpActivity : BaseActivity<ActivityTopUpBinding>() {

    /**
     * Set when a restore handles a subscription, so PaySupplementData knows to grant membership
     * and hide the subscription rows; it stays false for coin restores.
     */
    private var isRestoreSub = false

    companion object {
        /**支付状态轮询间隔*/
        const val INTERVAL_STATUS_POLLING = 1

        /**主动拉取支付状态间隔*/
        const val INTERVAL_PULL_UP_PAY = 2

        /**
         * Starts the given intent after logging the call; a null intent is ignored and nothing
         * starts.
         */
        @JvmStatic
        fun startActivityLogged(
            activity: TopUpActivity,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/renrivan/tallflix/view/wallet/view/TopUpActivity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            activity.startActivity(intent)
        }
    }

    /**
     * Drives product loading, order creation, receipt binding and status polling; its results come
     * back through viewModel.event.
     */
    val viewModel: TopUpViewModel by viewModels()

    /**
     * Used only for the restore flow: querying unconsumed purchases and binding their receipts.
     */
    private val consumeViewModel: HomeViewModel by viewModels()

    /**
     * Created in initRV; showViewData and the success paths add and remove the two adapters here,
     * so it must exist before data arrives.
     */
    private var mConcatAdapter: ConcatAdapter? = null

    /**
     * Subscription products; filled from ProductData by isSubData and shown by memberAdapter.
     */
    internal val memberData: MutableList<ProductRes> = mutableListOf()

    /**
     * Coin products; the same list backs topUpAdapter and the exposure reporting in initRV.
     */
    internal val topUpData: MutableList<ProductRes> = mutableListOf()

    /**
     * Cleared on every failure path and on Play callbacks, so the user can start another purchase.
     */
    internal var isPurchasing = false

    /**
     * Kept after a consume so that a failed bind can be retried with the same token.
     */
    private var purchaseToken: String = ""
    private val googlePayManager: GPManager by lazy { GPManager() }

    private val topUpAdapter: TopUpAdapter by lazy {
        TopUpAdapter(topUpData, TopUpActivityTopUpClick(this))
    }
    private val memberAdapter: TopUpMemberAdapter by lazy {
        TopUpMemberAdapter(
            memberData, TopUpActivityMemberClick(this)
        )
    }

    @JvmField
    var isFromVideoPlay = false
    @JvmField
    var isFromTopUpDialog = false
    var productBean: ProductRes? = null
    /**
     * Set by queryProduct/querySubProduct; createOrder and the CreateOrderData handler both refuse
     * to continue while it is null.
     */
    private var productDetails: ProductDetails? = null
    /**
     * The server order for the purchase in progress; its id links the Play token to the order and
     * keys the local pay-success record.
     */
    var createOrderBean: CreateOrderRes? = null
    @JvmField
    var pageFrom: String = ""
    @JvmField
    var paymentChannel: Int = 2
    @JvmField
    var pageSecondLevel = ""
    @JvmField
    var seriesId: String = ""
    /**
     * A value of 0 or less means no episode; createOrder then sends null.
     */
    @JvmField
    var episodeSort: Int = -1

    //额外赠送需要的标识
    private var activityProductRes: ActivityProductRes? = null
    var statusTimes = 0

    //绑定订单时用到的标识
    private var isBoundReceipt = false
    /**
     * Counts failed bind attempts; onConsume resets it to 0.
     */
    private var boundReceiptTimes = 0

    //上报相关标识
    private var uploadTopUpExposureSize = 0

    /**
     * Status-poll messages go to this main-looper handler, and they are cleared in onChargeSuccess
     * and onDestroy.
     */
    internal val mHandler by lazy { TopUpActivityHandler(this, Looper.getMainLooper()) }

    override fun getViewBinding() = ActivityTopUpBinding.inflate(layoutInflater)

    /**
     * The billing client is initialised here, before any query or purchase can reach GPManager.
     */
    override fun initView(savedInstanceState: Bundle?) {
        AnalyticsUtils.topUpBrowse(pageFrom, pageSecondLevel)
        googlePayManager.initBillingClient()
        initQuestion()
        initRV()
        // Posts the same event that onDestroy posts, once on entry and once on exit.
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
    }

    /**
     * Also called again by the no-network refresh button, so the loading spinner is shown again
     * before the two requests are sent.
     */
    override fun initData() {
        showLoading()
        viewModel.dispatch(TopUpViewModel.UiAction.GetProductData)
        viewModel.dispatch(TopUpViewModel.UiAction.GetActivityProduct(0))
    }

    override fun createListener() {
        // Leaving with an unused extra-bonus offer, and no float countdown shown, opens the offer
        // once; onBackPressed has the same rule.
        binding.titleBar.binding.ivBaseBack.clickNoRepeatListener {
            if (activityProductRes != null && !FloatCountDownManager.isFloatCountDownShow()) {
                showExtraBonusDialog()
            } else {
                finish()
            }
        }
        // Starts a restore: unconsumed purchases are queried, and the result arrives as
        // UnConsumePayData.
        binding.titleBar.setOnRightTitleClick {
            if (NetWorkUtils.isNetworkAvailable()) {
                showLoading()
                consumeViewModel.queryUnConsumePay()
            } else {
                ToastUtils.showShort(getString(com.renrivan.tallflix.base.R.string.base_net_api_error))
            }
        }
        binding.noNetworkLayout.tvNetworkRefresh.clickNoRepeatListener {
            initData()
            setDataStatus(false)
        }
        // Event dispatcher for the purchase flow. Each branch either moves to the next step or
        // resets isPurchasing and the loading state.
        viewModel.event.observeEvent(this) {
            when (it) {
                is TopUpViewModel.UiEvent.ProductData -> {
                    // A null or empty list goes straight to showViewData, which shows the no-data
                    // view. A non-empty list is split and then priced before it is shown.
                    it.data?.let { list ->
                        if (list.isNotEmpty()) {
                            for (bean in list) {
                                if (bean.isSubData()) {
                                    memberData.add(bean)
                                } else {
                                    topUpData.add(bean)
                                }
                            }
                            // Display waits until the local prices have loaded, so the rows show
                            // Play-formatted prices when they are available.
                            queryLocalPrice(list)
                        } else {
                            showViewData(list)
                        }
                    } ?: showViewData(null)
                }
                is TopUpViewModel.UiEvent.CreateOrderData -> {
                    // The billing flow opens only when the order has a non-empty id and
                    // ProductDetails were fetched. The early return leaves isPurchasing set while
                    // Play is open; every other case clears it.
                    it.bean?.let { bean ->
                        if (bean.id?.isNotEmpty() == true && productDetails != null) {
                            createOrderBean = bean
                            productDetails?.let { details ->
                                googlePayManager.launchBillingFlow(
                                    this, details, bean.id ?: ""
                                )
                                AnalyticsUtils.topUpPaymentExposure(
                                    productBean?.tagsId,
                                    productBean?.productId ?: "",
                                    pageFrom,
                                    pageSecondLevel
                                )
                            }
                            return@observeEvent
                        }
                        isPurchasing = false
                    } ?: kotlin.run {
                        isPurchasing = false
                    }
                }

                is TopUpViewModel.UiEvent.BoundReceiptData -> {
                    // Clears the in-flight flag so that a later onConsume can bind again.
                    isBoundReceipt = false
                    val bean = it.bean
                    if (bean == null) {
                        // Three attempts in total. After the first failure the count is 1 and a
                        // retry is sent; after the second it is 2 and another retry is sent; after
                        // the third it is 3 and loading simply stops.
                        boundReceiptTimes++
                        if (boundReceiptTimes < 3) {
                            val req = BoundReceiptReq(
                                createOrderBean?.id ?: "", purchaseToken
                            )
                            viewModel.dispatch(TopUpViewModel.UiAction.BoundReceipt(req))
                        } else {
                            dismissLoading()
                        }
                    } else if (bean.orderStatus <= 1) {
                        // An orderStatus of 1 or less is not final yet, so the order status is
                        // polled. 2 takes the success path; any other value deletes the stored
                        // record and stops loading.
                        viewModel.dispatch(
                            TopUpViewModel.UiAction.GetOrderStatus(
                                createOrderBean?.id ?: ""
                            )
                        )
                    } else if (bean.orderStatus == 2) {
                        onChargeSuccess()
                    } else {
                        GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                        dismissLoading()
                    }
                }

                is TopUpViewModel.UiEvent.OrderStatusData -> {
                    val status = it.status
                    if (status == null) {
                        // A missing status is treated like an unfinished one: message
                        // INTERVAL_STATUS_POLLING is sent to mHandler again after 100 ms.
                        mHandler.sendEmptyMessageDelayed(
                            INTERVAL_STATUS_POLLING,
                            100L
                        )
                    } else if (status <= 1) {
                        mHandler.sendEmptyMessageDelayed(INTERVAL_STATUS_POLLING, 100L)
                    } else if (status == 2) {
                        onChargeSuccess()
                    } else {
                        // Any other status is final but not 2, so the saved pay-success record is
                        // removed and loading stops without success handling.
                        GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                        dismissLoading()
                    }
                }

                is TopUpViewModel.UiEvent.ActivityProductData -> {
                    activityProductRes = it.bean
                    // Converts minutes to seconds, for example 15 gives 900. A null bean gives 0,
                    // and activityProductRes stays null.
                    activityProductRes?.campaignSeconds = (it.bean?.campaignMinutes ?: 0L) * 60
                    // Loads the Play price for the offer so the dialog can show it; with no offer
                    // the coroutine does nothing.
                    queryExtraProductLocalPrice()
                }

                else -> {

                }
            }
        }

        // Handles the restore events.
        consumeViewModel.event.observeEvent(this) {
            when (it) {
                is HomeViewModel.UiEvent.UnConsumePayData -> {
                    try {
                        val list = it.data
                        if (!list.isNullOrEmpty()) {
                            // Only one purchase from the list is handled per restore; it is picked
                            // at random.
                            val bean = list.random()
                            if (bean.isSub) {
                                // Subscriptions are acknowledged and coin purchases are consumed;
                                // both paths lead to onUnConsumeConsume for the server bind.
                                isRestoreSub = true
                                //订阅
                                googlePayManager.acknowledgeUnConsumePurchase(
                                    bean,
                                    bean.purchaseToken
                                )
                            } else {
                                // 购币
                                isRestoreSub = false
                                googlePayManager.consumeUnConsumePurchase(bean, bean.purchaseToken)
                            }
                        } else {
                            // Nothing to restore, so the spinner stops and a hint is shown.
                            dismissLoading()
                            ToastUtils.showShort(getString(R.string.app_restore_hint))
                        }
                    } catch (throwable: Throwable) {
                        // Ignore
                    }
                }

                is HomeViewModel.UiEvent.PaySupplementData -> {
                    try {
                        dismissLoading()
                        if (it.isSuccess) {
                            ToastUtils.showShort(getString(R.string.app_restore_success))

                            // A successful subscription restore sets user identity 1 locally and
                            // removes the subscription rows, the same way onChargeSuccess does.
                            if (isRestoreSub) {
                                UserManager.balanceBean?.userIdentity = 1
                                UserManager.userBean?.userIdentity = 1
                                mConcatAdapter?.removeAdapter(memberAdapter)
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.app_restore_failed))
                        }
                    } catch (throwable: Throwable) {
                        // Ignore
                    }
                }

                else -> {

                }
            }
        }

        // Play billing callbacks. onConsume carries on the purchase flow started by the
        // CreateOrderData event.
        googlePayManager.setOnGooglePayListener(object : GPManager.OnGooglePayListener {
            override fun onPurchasesUpdated() {
                isPurchasing = false
            }

            // Binds only when an order exists, the token is non-empty and no bind is already
            // running. This stops a repeated consume callback from starting a second bind.
            override fun onConsume(purchase: Purchase) {
                isPurchasing = false
                if (createOrderBean == null) return
                if (purchase.purchaseToken.isEmpty()) return
                if (isBoundReceipt) return
                isBoundReceipt = true
                boundReceiptTimes = 0
                purchaseToken = purchase.purchaseToken
                val req = BoundReceiptReq(createOrderBean?.id ?: "", purchaseToken)
                // The order and token are saved locally before binding, so that a restore can
                // still bind them if the app stops here. Each final status deletes this record.
                viewModel.insertPaySuccessOrder(
                    req.orderId,
                    req.purchaseToken,
                    productBean?.isSubData() ?: false
                )
                viewModel.dispatch(TopUpViewModel.UiAction.BoundReceipt(req))
            }

            override fun onUnConsumeConsume(bean: GooglePayBean) {
                // Reset before each restore bind request.
                consumeViewModel.isOnceConsumePayComplete = false
                consumeViewModel.boundReceipt(
                    BoundReceipt2Req(
                        bean.orderId, bean.purchaseToken, true
                    )
                )
            }

            override fun onClickPurchase() {
                // The loading dialog is shown only when an order exists, that is, during a real
                // purchase.
                if (createOrderBean != null) showLoading(true)
                productBean?.let {
                    AnalyticsUtils.topUpPaymentClick(
                        it.tagsId,
                        it.productId ?: "",
                        pageFrom,
                        pageSecondLevel
                    )
                }
            }

            override fun onCancelPurchase() {
                AnalyticsUtils.topUpPaymentClose(
                    productBean?.tagsId,
                    productBean?.productId,
                    pageFrom,
                    pageSecondLevel
                )
            }
        })
    }

    /**
     * Shared final step for a successful payment. All errors are swallowed so a UI failure cannot
     * undo the success.
     */
    private fun onChargeSuccess() {
        try {
            // Clears the bonus offer so that leaving after a purchase does not show the
            // extra-bonus dialog.
            activityProductRes = null
            productBean?.let {
                GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                // A subscription purchase sets user identity 1 in both cached beans and removes
                // the subscription rows from the list.
                if (it.isSubData()) {
                    UserManager.balanceBean?.userIdentity = 1
                    UserManager.userBean?.userIdentity = 1
                    mConcatAdapter?.removeAdapter(memberAdapter)
                }
            }

            // When opened from the top-up dialog or video playback, the screen closes and returns
            // the user; otherwise it stays open and shows a toast.
            if (isFromTopUpDialog || isFromVideoPlay) {
                finish()
            } else {
                ToastUtils.showShort(getString(R.string.app_purchase_success))
            }

            // Removes any pending status-poll messages so polling stops after success.
            mHandler.removeCallbacksAndMessages(null)
            dismissLoading()

            LiveEventBus.get<Boolean>("RECHARGE_SUCCESS_EVENT").post(true)
        } catch (throwable: Throwable) {
            // Ignore
        }
    }

    /**
     * Coin purchase entry point for the adapters. It refreshes both lists, fetches one-time
     * ProductDetails by marketId, keeps the first result and creates the order; when nothing is
     * found it shows a toast and clears isPurchasing.
     */
    internal fun queryProduct(productRes: ProductRes) {
        topUpAdapter.notifyDataSetChanged()
        memberAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            val result = googlePayManager.queryProductDetails(productRes.marketId)
            val products = result?.productDetailsList
            if (products != null && products.isNotEmpty()) {
                productDetails = products[0]
                createOrder(productRes)
            } else {
                ToastUtils.showShort(R.string.app_query_product_error)
                isPurchasing = false
            }
        }
    }

    /**
     * Subscription version of queryProduct; it differs only in querying subscription
     * ProductDetails.
     */
    internal fun querySubProduct(productRes: ProductRes) {
        topUpAdapter.notifyDataSetChanged()
        memberAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            val result = googlePayManager.queryProductDetailsSub(productRes.marketId)
            val products = result?.productDetailsList
            if (products != null && products.isNotEmpty()) {
                productDetails = products[0]
                createOrder(productRes)
            } else {
                ToastUtils.showShort(R.string.app_query_product_error)
                isPurchasing = false
            }
        }
    }

    /**
     * Sets the offer's localPrice from the first one-time product. When no one-time offer exists,
     * localPrice is set to null.
     */
    private fun queryExtraProductLocalPrice() {
        lifecycleScope.launch {
            activityProductRes?.let { res ->
                val result = googlePayManager.queryProductDetails(res.marketId)
                val product = result?.productDetailsList?.firstOrNull()
                product?.takeIf {
                    val offer = product.oneTimePurchaseOfferDetails
                    offer?.formattedPrice.let { price ->
                        res.localPrice = price
                    } != null
                }
            }
        }
    }

    /**
     * Suspends until Play answers. It writes the one-time formatted price, or null when there is
     * no one-time offer.
     */
    private suspend fun queryProductLocalPrice(bean: ProductRes) {
        val result = googlePayManager.queryProductDetails(bean.marketId)
        val product = result?.productDetailsList?.firstOrNull()
        product?.takeIf {
            val offer = product.oneTimePurchaseOfferDetails
            offer?.formattedPrice.let {
                bean.localPrice = it
            } != null
        }
    }

    /**
     * Uses the first pricing phase of the first subscription offer. If any level is missing or
     * empty, localPrice keeps its server value.
     */
    private suspend fun querySubProductLocalPrice(bean: ProductRes) {
        val result = googlePayManager.queryProductDetailsSub(bean.marketId)
        val product = result?.productDetailsList?.firstOrNull()
        product?.takeIf {
            val offers = product.subscriptionOfferDetails
            if (!offers.isNullOrEmpty()) {
                val prices = offers[0].pricingPhases
                if (prices != null) {
                    val priceList = prices.pricingPhaseList
                    if (priceList.isNotEmpty()) {
                        bean.localPrice = priceList[0].formattedPrice
                    }
                }
            }
            true
        }
    }

    /**
     * Queries Play one product at a time: coin products first, then subscriptions. The list is
     * shown after all of them finish. If any query throws, the list is still shown with whatever
     * prices have already been set.
     */
    private fun queryLocalPrice(data: List<ProductRes>) {
        lifecycleScope.launch {
            try {
                for (bean in topUpData) {
                    queryProductLocalPrice(bean)
                }

                for (bean in memberData) {
                    querySubProductLocalPrice(bean)
                }

                withContext(Dispatchers.Main) {
                    showViewData(data)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                withContext(Dispatchers.Main) {
                    showViewData(data)
                }
            }
        }
    }

    /**
     * Builds the adapter order. Coin rows are re-added at the end. Subscription rows go first when
     * the server listed a subscription first, or when there are no coin rows; otherwise they go
     * after the coin rows.
     */
    internal fun showViewData(data: List<ProductRes>?) {
        dismissLoading()
        setDataStatus(data.isNullOrEmpty())
        // Index of the first subscription in the server order. For example, for [coin, coin, sub]
        // it is 2, which places the member adapter at position 1.
        var index = data?.indexOfFirst {
            it.isSubData()
        }
        if (topUpData.isNotEmpty()) {
            // Removing before adding stops a repeated call from adding the same adapter twice.
            mConcatAdapter?.removeAdapter(topUpAdapter)
            mConcatAdapter?.addAdapter(topUpAdapter)
            topUpAdapter.notifyDataSetChanged()
        }
        if (memberData.isNotEmpty()) {
            mConcatAdapter?.removeAdapter(memberAdapter)
            if ((index != null && index == 0) || topUpData.isEmpty()) index = 0
            else index = 1
            mConcatAdapter?.addAdapter(index, memberAdapter)
            memberAdapter.notifyDataSetChanged()
        }
    }

    private fun createOrder(productRes: ProductRes) {
        // Without ProductDetails the billing flow could not start, so the order is not created.
        if (null == productDetails) {
            isPurchasing = false
            return
        }

        // episodeSort is sent only when it is positive; the default of -1 becomes null.
        val req = CreateOrderReq(
            productRes.tagsId ?: "",
            productRes.columnsId ?: "",
            productRes.productId ?: "",
            pageFrom,
            paymentChannel,
            1,
            seriesId,
            takeIf { episodeSort > 0 }?.episodeSort
        )
        viewModel.dispatch(TopUpViewModel.UiAction.CreateOrder(req))
    }

    /**
     * Sets up the list and reports coin-row exposure once for each row as rows scroll into view.
     */
    private fun initRV() {
        binding.rvTopUp.apply {
            val layoutManager = CustomLinearLayoutManager(context)
            mConcatAdapter = ConcatAdapter()
            this.layoutManager = layoutManager
            adapter = mConcatAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        // Once every coin row has been reported, later scrolls return at once.
                        if (uploadTopUpExposureSize == topUpData.size) return
                        // Converts an adapter position into a coin-row index. For example, with 2
                        // subscription rows first, position 5 gives 3.
                        val lastVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition() -
                                (if (mConcatAdapter?.adapters?.firstOrNull() == memberAdapter) memberAdapter.itemCount else 0)
                        // When the last top-up item is fully visible, the rest of the list is
                        // reported at once.
                        if (lastVisibleItemPosition >= topUpData.size - 1) {
                            // With 6 coin rows and 3 already reported, a last index of 5 or more
                            // reports rows 3 to 5 in one call, which brings the count to 6.
                            topUpExposure(topUpData.subList(uploadTopUpExposureSize, topUpData.size))
                        } else if (lastVisibleItemPosition > uploadTopUpExposureSize - 1) {
                            // For example, with nothing reported yet and a last index of 3, rows 0
                            // to 2 are reported one at a time, and each call adds 1 to
                            // uploadTopUpExposureSize.
                            for (i in uploadTopUpExposureSize until lastVisibleItemPosition) {
                                topUpExposure(arrayListOf(topUpData[i]))
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Ignore

                    }
                }
            })
        }
    }

    /**
     * Sends the click analytics event for a coin or subscription row, including its position in
     * the list.
     */
    internal fun topUpClick(productRes: ProductRes, position: Int) {
        AnalyticsUtils.topUpClick(
            seriesId,
            episodeSort,
            pageFrom,
            pageSecondLevel,
            productRes.tagsId,
            productRes.productId ?: "",
            productRes.hintMessage,
            position
        )
    }

    /**
     * Adds the batch size to the counter used by the scroll listener to decide where the next
     * report starts.
     */
    private fun topUpExposure(data: MutableList<ProductRes>) {
        if (topUpData.size == uploadTopUpExposureSize) return
        uploadTopUpExposureSize += data.size
        for (item in data) {
            AnalyticsUtils.topUpExposure(
                item.tagsId,
                item.productId ?: "",
                pageFrom,
                pageSecondLevel
            )
        }
    }

    /**
     * Shows either the retry layout or the list and the question text; the two are never visible
     * together.
     */
    private fun setDataStatus(isNoData: Boolean) {
        binding.noNetworkLayout.root.visibility = if (isNoData) View.VISIBLE else View.GONE
        binding.rvTopUp.visibility = if (isNoData) View.GONE else View.VISIBLE
        binding.tvQuestion.visibility = if (isNoData) View.GONE else View.VISIBLE
    }

    private fun initQuestion() {
        val question = getString(R.string.app_question)
        val questionClickColor = getColor(R.color.color_988EA3)
        val tvQuestion = getString(R.string.app_qa)
        val questionColor = getColor(R.color.color_988EA3)
        val contactUs = getString(R.string.app_contact_us)

        // The second span opens the email composer.
        binding.tvQuestion.clicks(
            question,
            false,
            *arrayOf(
                ClickSpan(
                    questionClickColor, tvQuestion, TopUpActivityInitQuestion1()
                ), ClickSpan(
                    questionColor,
                    contactUs,
                ) {
                    sendEmail()
                })
        )
    }

    /**
     * Builds a mailto intent whose subject includes the user id and opens a chooser. If no client
     * can handle it, a toast is shown.
     */
    private fun sendEmail() {
        try {
            val userId = UserManager.userBean?.userId ?: ""
            val subject = "Feedback-$userId-version-1.1.9-Android"
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            startActivityLogged(
                this,
                Intent.createChooser(intent, getString(R.string.app_open))
            )
        } catch (throwable: Throwable) {
            ToastUtils.showShort(R.string.app_no_email_client_found)
        }
    }

    private fun showExtraBonusDialog() {
        activityProductRes?.let {
            // The dialog gets a copy of the offer. Its first two callbacks show and hide loading,
            // and a true result closes the screen.
            ExtraBonusDialog.show(this,
                it.copy(),
                seriesId,
                episodeSort,
                {
                    showLoading(true)
                },
                {
                    dismissLoading()
                },
                {
                    if (it) {
                        finish()
                    }
                })
        }
        // Cleared even when the dialog closes without buying, so the next back press exits instead
        // of showing the offer again.
        activityProductRes = null
    }

    /**
     * The system back action has the same rule as the title-bar back button.
     */
    override fun onBackPressed() {
        if (activityProductRes != null && !FloatCountDownManager.isFloatCountDownShow()) {
            showExtraBonusDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stops status polling, hides loading and releases the billing client before the activity is
     * destroyed.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        dismissLoading()
        googlePayManager.destroy()
        super.onDestroy()
        // Posted after super.onDestroy, matching the post in initView.
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
    }
}
