/*
 * Shows a bottom sheet where the user picks a coin pack or subscription and then pays for it
 * through Google Play billing. onCreate asks TopUpViewModel for the balance, the product list and
 * a campaign product. The observer set up in initListener receives the results: it sorts products
 * into memberData and topUpData, fetches Play prices for them, and shows them through one
 * ConcatAdapter. A purchase runs through several steps: query the Play product, create a server
 * order, launch the billing flow, bind the purchase token in onConsume, then poll the order status
 * through mHandler until it is paid, fails or polling gives up. createOrderBean, productDetails,
 * isPurchasing and the retry counters are shared across the billing callbacks, the observer and
 * the handler. onDismiss cancels pending work and hands activityProductRes back to the caller.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.dp2px
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.GooglePayDBManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.CreateOrderRes
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.bean.ProductRes
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.base.model.req.CreateOrderReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.DialogTopUpBinding
import com.renrivan.tallflix.manager.GPManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.wallet.adapter.TopUpAdapter
import com.renrivan.tallflix.view.wallet.adapter.TopUpMemberAdapter
import com.renrivan.tallflix.view.wallet.vm.TopUpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * price is formatted into the episode-cost text. seriesId and episodeSort feed both analytics and
 * order creation; the default episodeSort of -1 is sent as null. dismissRechargeLoading runs on
 * every final outcome and again on dismissal. onDismiss receives the campaign product, which is
 * null after a successful charge.
 */
class TopUpDialog(
    context: Context,
    val bonusUnlock: Boolean,
    val fromPage: String,
    val fromPageSecondLevel: String,
    val price: Int,
    val seriesId: String = "",
    val episodeSort: Int = -1,
    val showRechargeLoading: () -> Unit = {},
    val dismissRechargeLoading: () -> Unit = {},
    val onDismiss: (bean: ActivityProductRes?) -> Unit = {}
) : BottomPopupView(context) {
    // Message codes for mHandler; handleMessage acts only on INTERVAL_STATUS_POLLING.
    companion object {
        const val INTERVAL_STATUS_POLLING = 1
        const val INTERVAL_PULL_UP_PAY = 2

        /**
         * Builds the popup so that it closes on an outside touch or the back key, shows it, and
         * returns the view so the caller can dismiss it later.
         */
        fun show(
            context: Context,
            bonusUnlock: Boolean,
            fromPage: String,
            fromPageSecondLevel: String,
            price: Int,
            seriesId: String = "",
            episodeSort: Int = -1,
            showRechargeLoading: () -> Unit = {},
            dismissRechargeLoading: () -> Unit = {},
            onDismiss: (bean: ActivityProductRes?) -> Unit = {}
        ): BasePopupView {
            return XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    TopUpDialog(
                        context = context,
                        bonusUnlock = bonusUnlock,
                        fromPage = fromPage,
                        fromPageSecondLevel = fromPageSecondLevel,
                        price = price,
                        seriesId = seriesId,
                        episodeSort = episodeSort,
                        showRechargeLoading = showRechargeLoading,
                        dismissRechargeLoading = dismissRechargeLoading,
                        onDismiss = onDismiss
                    )
                )
                .show()
        }
    }

    // Assigned in onCreate before any other view work, so it must not be read before the popup is
    // created.
    lateinit var binding: DialogTopUpBinding
    // Products whose isSubData() is true. The list is passed by reference to memberAdapter, so
    // additions appear after notifyDataSetChanged.
    internal val memberData = mutableListOf<ProductRes>()
    // Products that are not subscriptions, shared with topUpAdapter. ProductData events append to
    // both lists without clearing them first.
    internal val topUpData = mutableListOf<ProductRes>()
    // Play details of the product being bought, filled by queryProduct or querySubProduct.
    // createOrder and the CreateOrderData branch stop the purchase while it is null.
    private var productDetails: ProductDetails? = null
    // Holds only the coroutine started by queryProduct, so onDismiss can cancel it.
    private var job: Job? = null
    // Cleared on every failed query or order step and whenever Play reports a purchase update.
    internal var isPurchasing = false
    internal val viewModel: TopUpViewModel = TopUpViewModel()
    // Server order for the current purchase. Its id keys receipt binding, status polling and the
    // locally stored pay-success record.
    var createOrderBean: CreateOrderRes? = null
    // Lets onConsume send only one BoundReceipt request at a time; it is reset when the
    // BoundReceiptData response arrives.
    private var isBoundReceipt: Boolean = false
    // Counts bind responses that came back without a bean. The first and second trigger a resend;
    // the third gives up and hides the loading.
    private var boundReceiptTimes: Int = 0
    // Counts status polls. The handler dispatches while the count is 0 to 4, so five
    // GetOrderStatus requests go out before it resets to 0.
    internal var statusTimes: Int = 0
    private val gpManager: GPManager by lazy {
        GPManager()
    }
    // The product the user picked. It is read for analytics and to tell a subscription apart from
    // a coin pack on success.
    var productBean: ProductRes? = null
    private val memberAdapter: TopUpMemberAdapter by lazy {
        TopUpMemberAdapter(memberData, TopUpDialogMemberClick(this))
    }
    private val topUpAdapter: TopUpAdapter by lazy {
        TopUpAdapter(topUpData, TopUpDialogTopUpClick(this))
    }
    // Campaign product from GetActivityProduct. Its localPrice is filled in asynchronously, it is
    // passed to onDismiss, and it is nulled on a successful charge.
    private var activityProductRes: ActivityProductRes? = null
    // Kept so that a bind retry resends the same token.
    private var purchaseToken = ""
    private var mConcatAdapter: ConcatAdapter? = null
    // Number of top-up items already reported as exposed; no further reports are sent once it
    // equals topUpData.size.
    private var uploadTopUpExposureSize = 0
    // Runs on the main looper. Each message first clears every pending message and callback, so at
    // most one poll is ever scheduled.
    internal val mHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                mHandler.removeCallbacksAndMessages(null)
                if (msg.what == INTERVAL_STATUS_POLLING) {
                    // Polling stops silently once the popup is closed.
                    if (isDismiss) return
                    if (statusTimes <= 4) {
                        statusTimes += 1
                        viewModel.dispatch(
                            TopUpViewModel.UiAction.GetOrderStatus(
                                orderId = createOrderBean?.id ?: ""
                            )
                        )
                    } else {
                        // After five polls without a final status, polling gives up: the counter
                        // resets for a later order, the loading hides, and any stored tip for this
                        // order is shown.
                        statusTimes = 0
                        dismissRechargeLoading()
                        val tips = GooglePayDBManager.getPaySuccessOrder(createOrderBean?.id)
                        if (!tips.isNullOrEmpty()) {
                            ToastUtils.showShort(tips)
                        }
                    }
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_top_up
    }

    // CHECK_PAY_UN_CONSUME is posted here and again in onDismiss. The binding must exist before
    // initListener and initView touch views. The Lottie loading stays visible until showViewData
    // hides it.
    override fun onCreate() {
        super.onCreate()
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
        binding = DialogTopUpBinding.bind(popupImplView)
        initListener()
        gpManager.initBillingClient()
        binding.lottieView.visibility = VISIBLE
        viewModel.dispatch(TopUpViewModel.UiAction.GetBalanceData)
        viewModel.dispatch(TopUpViewModel.UiAction.GetProductData)

        initView()
        viewModel.dispatch(TopUpViewModel.UiAction.GetActivityProduct(1))
    }

    // Picks the bonus or non-bonus template, fills in the price, and colors the first occurrence
    // of the price digits. For example, price 60 colors the two characters starting at
    // indexOf("60") in the formatted text.
    private fun initView() {
        val coinsString = context.getString(
            if (bonusUnlock) {
                R.string.app_episode_coins
            } else {
                R.string.app_episode_coins2
            }, price.toString()
        )
        val style = SpannableStringBuilder(coinsString)
        val colorStartIndex = coinsString.indexOf(price.toString())
        val colorEndIndex = colorStartIndex + price.toString().length
        style.setSpan(
            ForegroundColorSpan(
                ColorUtils.getColor(
                    com.renrivan.tallflix.base.R.color.color_E7E5EA
                )
            ),
            colorStartIndex,
            colorEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvEpisodeCoins.text = style
        initRV()
    }

    private fun initListener() {
        // Billing callbacks from GPManager move the purchase from the Play billing flow into
        // receipt binding.
        gpManager.setOnGooglePayListener(object : GPManager.OnGooglePayListener {
            override fun onPurchasesUpdated() {
                isPurchasing = false
            }

            // Continues only while the popup is open, an order exists, the token is non-empty and
            // no bind is in flight. The order and token are stored locally before binding; that
            // record is deleted once the server reports the order paid or failed.
            override fun onConsume(purchase: Purchase) {
                if (isDismiss) return
                createOrderBean ?: return
                if (purchase.purchaseToken.isEmpty()) return
                if (isBoundReceipt) return
                isBoundReceipt = true
                purchaseToken = purchase.purchaseToken
                val req =
                    BoundReceiptReq(
                        orderId = createOrderBean?.id ?: "",
                        purchaseToken = purchaseToken
                    )
                viewModel.insertPaySuccessOrder(
                    orderId = req.orderId,
                    purchaseToken = req.purchaseToken,
                    isSub = productBean?.isSubData() ?: false
                )
                viewModel.dispatch(TopUpViewModel.UiAction.BoundReceipt(req))
            }

            // The loading indicator appears only when a server order already exists; the click is
            // always reported when a product is selected.
            override fun onClickPurchase() {
                if (createOrderBean != null) {
                    showRechargeLoading()
                }
                productBean?.let {
                    AnalyticsUtils.topUpDialogPaymentClick(
                        it.tagsId,
                        it.productId ?: "",
                        fromPage,
                        fromPageSecondLevel
                    )
                }
            }

            override fun onCancelPurchase() {
                val bean = productBean
                AnalyticsUtils.topUpDialogPaymentClose(
                    bean?.tagsId,
                    bean?.productId,
                    fromPage,
                    fromPageSecondLevel
                )
            }

            override fun onUnConsumeConsume(bean: GooglePayBean) {
            }
        })
        // Retries loading after the no-network screen. The new ProductData results are appended to
        // whatever the lists already hold.
        binding.noNetworkLayout.tvNetworkRefresh.clickNoRepeatListener {
            binding.lottieView.visibility = VISIBLE
            viewModel.dispatch(TopUpViewModel.UiAction.GetBalanceData)
            viewModel.dispatch(TopUpViewModel.UiAction.GetProductData)
            setViewStatus(false)
        }
        // Drops the current order before opening the full top-up page.
        binding.tvViewAll.clickNoRepeatListener {
            createOrderBean = null
            AnalyticsUtils.topUpDialogMoreClick(
                seriesId,
                episodeSort,
                fromPage,
                fromPageSecondLevel
            )
            Page.withInfo("/app/topUp", TopUpDialogPostcardAction)
        }
        // Receives every ViewModel result; each branch below moves one step of loading or purchase
        // forward.
        viewModel.event.observeEvent(this) { event ->
            when (event) {
                is TopUpViewModel.UiEvent.ProductData -> {
                    // A null or empty product list neither fetches prices nor calls showViewData,
                    // so the loading animation stays visible.
                    event.data?.run {
                        if (!isNullOrEmpty()) {
                            for (productData in this) {
                                if (productData.isSubData()) {
                                    memberData.add(productData)
                                } else {
                                    topUpData.add(productData)
                                }
                            }
                            queryLocalPrice(this)
                        }
                    }
                }

                is TopUpViewModel.UiEvent.BalanceData -> {
                    UserManager.balanceBean = event.bean
                    initWalletData()
                }

                is TopUpViewModel.UiEvent.CreateOrderData -> {
                    // Without an order or Play details the purchase ends here. Otherwise the order
                    // id is attached to the billing flow; this requires the popup's context to be
                    // an Activity, or the cast throws.
                    val orderId = event.bean
                    if (orderId == null || productDetails == null) {
                        isPurchasing = false
                        return@observeEvent
                    }
                    createOrderBean = orderId
                    productDetails?.run {
                        gpManager.launchBillingFlow(
                            activity = context as Activity,
                            productDetails = this,
                            orderId = orderId.id ?: ""
                        )
                    }
                }

                is TopUpViewModel.UiEvent.BoundReceiptData -> {
                    // A non-null bean decides the outcome. A status of 0 or 1 switches to status
                    // polling, which then continues through OrderStatusData and mHandler.
                    isBoundReceipt = false
                    event.bean?.run {
                        // 0/1: still processing, 2: paid, anything else: failed
                        if (this.orderStatus <= 1) {
                            viewModel.dispatch(
                                TopUpViewModel.UiAction.GetOrderStatus(
                                    orderId = createOrderBean?.id ?: ""
                                )
                            )
                        } else if (this.orderStatus == 2) {
                            onChargeSuccess()
                        } else {
                            GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                            dismissRechargeLoading()
                        }
                        return@observeEvent
                    }
                    // A null bean counts as a failed bind and is resent with the saved token until
                    // the counter reaches 3.
                    boundReceiptTimes += 1
                    if (boundReceiptTimes < 3) {
                        val req =
                            BoundReceiptReq(
                                orderId = createOrderBean?.id ?: "",
                                purchaseToken = purchaseToken
                            )
                        viewModel.dispatch(TopUpViewModel.UiAction.BoundReceipt(req))
                    } else {
                        dismissRechargeLoading()
                    }
                }

                is TopUpViewModel.UiEvent.OrderStatusData -> {
                    // A missing status or a status of 0 or 1 schedules another poll in 100 ms;
                    // mHandler caps the total number of polls. A status of 2 finishes the charge,
                    // and any other status drops the local record.
                    val status = event.status
                    if (status == null) {
                        mHandler.sendEmptyMessageDelayed(
                            INTERVAL_STATUS_POLLING,
                            100L
                        )
                        return@observeEvent
                    }
                    if (status <= 1) {
                        mHandler.sendEmptyMessageDelayed(
                            INTERVAL_STATUS_POLLING,
                            100L
                        )
                    } else if (status == 2) {
                        onChargeSuccess()
                    } else {
                        GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                        dismissRechargeLoading()
                    }
                }

                is TopUpViewModel.UiEvent.ActivityProductData -> {
                    // Converts the campaign length from minutes to seconds (for example, 30
                    // becomes 1800; a missing value becomes 0), then fetches its Play price.
                    activityProductRes = event.bean
                    activityProductRes?.run {
                        campaignSeconds = (event.bean?.campaignMinutes ?: 0L) * 60
                    }
                    queryExtraProductLocalPrice()
                }
                else -> {}
            }
        }
    }

    // Any exception in these steps is swallowed by runCatching. The local record is deleted only
    // when productBean is set. A subscription marks both cached user objects with identity 1.
    // dismiss() leads to onDismiss, which passes the now-null activityProductRes to the caller.
    private fun onChargeSuccess() {
        kotlin.runCatching {
            activityProductRes = null

            productBean?.let {
                GooglePayDBManager.deletePaySuccessOrder(createOrderBean?.id)
                if (it.isSubData()) {
                    UserManager.balanceBean?.userIdentity = 1
                    UserManager.userBean?.userIdentity = 1
                }
            }
            LiveEventBus.get<Boolean>("RECHARGE_SUCCESS_EVENT").post(true)
            dismissRechargeLoading()
            dismiss()
        }
    }

    // Redraws both lists, then looks up the one-time Play product by marketId. The first result is
    // kept and an order is created; an empty result shows an error toast and ends the purchase.
    internal fun queryProduct(bean: ProductRes) {
        if (isDismiss) return
        topUpAdapter.notifyDataSetChanged()
        memberAdapter.notifyDataSetChanged()
        job = lifecycleScope.launch {
            val productDetailsResult =
                gpManager.queryProductDetails(bean.marketId)
            productDetailsResult?.productDetailsList?.let {
                if (it.isNotEmpty()) {
                    productDetails = it[0]
                    createOrder(bean)
                    return@launch
                }
            }
            ToastUtils.showShort(R.string.app_query_product_error)
            isPurchasing = false
        }
    }

    // Same flow for subscriptions. The coroutine is not stored in job, so only the popup's
    // lifecycle scope bounds it.
    internal fun querySubProduct(bean: ProductRes) {
        if (isDismiss) return
        topUpAdapter.notifyDataSetChanged()
        memberAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            val productDetailsResult =
                gpManager.queryProductDetailsSub(bean.marketId)
            productDetailsResult?.productDetailsList?.let {
                if (it.isNotEmpty()) {
                    productDetails = it[0]
                    createOrder(bean)
                    return@launch
                }
            }
            ToastUtils.showShort(R.string.app_query_product_error)
            isPurchasing = false
        }
    }

    // Reads the campaign product when the coroutine starts and stores its one-time formatted
    // price. No view is refreshed here.
    private fun queryExtraProductLocalPrice() {
        lifecycleScope.launch {
            val res = activityProductRes ?: return@launch

            val productDetailsResult =
                gpManager.queryProductDetails(res.marketId)
            productDetailsResult?.productDetailsList?.let {
                if (it.isNotEmpty()) {
                    res.localPrice = it[0]?.oneTimePurchaseOfferDetails?.formattedPrice
                }
            }
        }
    }

    // Leaves localPrice unchanged when Play returns no details or no one-time offer.
    private suspend fun queryProductLocalPrice(bean: ProductRes) {
        val productDetailsResult =
            gpManager.queryProductDetails(bean.marketId)
        productDetailsResult?.productDetailsList?.let {
            if (it.isNotEmpty()) {
                bean.localPrice = it[0]?.oneTimePurchaseOfferDetails?.formattedPrice
            }
        }
    }

    // Takes the first pricing phase of the first subscription offer; any empty level leaves
    // localPrice unchanged.
    private suspend fun querySubProductLocalPrice(bean: ProductRes) {
        var productDetails: ProductDetails? = null
        val productDetailsResult =
            gpManager.queryProductDetailsSub(bean.marketId)
        productDetailsResult?.productDetailsList?.let {
            if (it.isNotEmpty()) productDetails = it[0]
        }
        productDetails?.subscriptionOfferDetails
            ?.takeIf { it.isNotEmpty() }?.let {
                it[0]?.pricingPhases?.pricingPhaseList?.takeIf { it.isNotEmpty() }
                    ?.let {
                        bean.localPrice = it[0].formattedPrice
                    }
            }
    }

    // Looks up prices one product at a time, in order, writing them onto the same objects the
    // adapters hold. If any lookup throws, both lists are cleared, yet showViewData still receives
    // the full list, so content shows without products.
    private fun queryLocalPrice(data: List<ProductRes>) {
        lifecycleScope.launch {
            try {
                topUpData.forEach { queryProductLocalPrice(it) }
                memberData.forEach { querySubProductLocalPrice(it) }
                withContext(Dispatchers.Main) {
                    showViewData(data)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    memberData.clear()
                    topUpData.clear()
                    showViewData(data)
                }
            }
        }
    }

    // Empty or null data shows the no-network layout. Each adapter is removed before it is added,
    // so repeated calls do not add it to the ConcatAdapter twice.
    internal fun showViewData(data: List<ProductRes>?) {
        binding.lottieView.visibility = GONE
        setViewStatus(data.isNullOrEmpty())
        val subDataIndex = data?.indexOfFirst { it.isSubData() }

        if (topUpData.isNotEmpty()) {
            mConcatAdapter?.removeAdapter(topUpAdapter)
            mConcatAdapter?.addAdapter(topUpAdapter)
            topUpAdapter.notifyDataSetChanged()
        }

        if (memberData.isNotEmpty()) {
            mConcatAdapter?.removeAdapter(memberAdapter)
            // && binds before ||. Subscriptions go first when the server's first product is a
            // subscription or there are no top-ups. For example, the data [coin, sub, coin] gives
            // subDataIndex 1 with top-ups present, so memberAdapter is inserted at index 1, below
            // the coin packs.
            val addIndex =
                if (subDataIndex != null && subDataIndex == 0 || topUpData.isEmpty()) 0 else 1
            mConcatAdapter?.addAdapter(addIndex, memberAdapter)
            memberAdapter.notifyDataSetChanged()
        }
    }

    // Sends the order request; the reply arrives as CreateOrderData in the observer. Only a
    // positive episodeSort is sent, so the default of -1 becomes null.
    private fun createOrder(bean: ProductRes) {
        productDetails ?: run {
            isPurchasing = false
            return
        }
        val req = CreateOrderReq(
            tagsId = bean.tagsId ?: "",
            columnsId = bean.columnsId ?: "",
            productId = bean.productId ?: "",
            pageFrom = "VideoPlayPage",
            paymentChannel = 0,
            paymentType = 1,
            seriesId = seriesId,
            episodeSort = if (episodeSort > 0) episodeSort else null
        )
        viewModel.dispatch(TopUpViewModel.UiAction.CreateOrder(req))
    }

    // Builds the balance text from the cached coin and bonus values. Each figure is colored at its
    // first occurrence in the formatted string, the bonus only when bonusUnlock is set.
    private fun initWalletData() {
        val coins = UserManager.coins.toString()
        val bonus = UserManager.bonus.toString()
        val coinsString = if (bonusUnlock) {
            context.getString(
                R.string.app_have_coins_bonus, coins,
                bonus
            )
        } else {
            context.getString(R.string.app_have_coins2, coins)
        }
        val style = SpannableStringBuilder(coinsString)
        val colorStartIndex = coinsString.indexOf(coins)
        val colorEndIndex = colorStartIndex + coins.length
        style.setSpan(
            ForegroundColorSpan(
                ColorUtils.getColor(
                    com.renrivan.tallflix.base.R.color.color_E7E5EA
                )
            ),
            colorStartIndex,
            colorEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (bonusUnlock) {
            val colorBonusStartIndex = coinsString.indexOf(bonus)
            val colorBonusEndIndex = colorBonusStartIndex + bonus.length
            style.setSpan(
                ForegroundColorSpan(
                    ColorUtils.getColor(
                        com.renrivan.tallflix.base.R.color.color_E7E5EA
                    )
                ),
                colorBonusStartIndex,
                colorBonusEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvHaveCoins.text = style
    }

    // Toggles between the no-network layout and the content; the error icon gets a 20 dp top
    // margin whenever the no-network layout is shown.
    private fun setViewStatus(showNoNetworkLayoutView: Boolean) {
        binding.noNetworkLayout.root.visibility =
            if (showNoNetworkLayoutView) {
                VISIBLE
            } else {
                GONE
            }
        binding.llTopUp.visibility = if (showNoNetworkLayoutView) {
            GONE
        } else {
            VISIBLE
        }
        if (showNoNetworkLayoutView) {
            val lp =
                (binding.noNetworkLayout.ivNetwork.layoutParams as ConstraintLayout.LayoutParams)
            lp.topMargin = 20.dp2px()
            binding.noNetworkLayout.ivNetwork.layoutParams = lp
        }
    }

    // The ConcatAdapter starts empty; showViewData adds the adapters once products are ready.
    private fun initRV() {
        val layoutManager =
            CustomLinearLayoutManager(binding.rvTopUp.context)
        mConcatAdapter = ConcatAdapter()
        binding.rvTopUp.layoutManager = layoutManager
        binding.rvTopUp.adapter = mConcatAdapter
        // Exposure reporting works from the last fully visible position. Reaching the last top-up
        // index reports the whole list in one call. Otherwise each index from the start point up
        // to, but not including, that position is reported in its own call. Any exception, such as
        // an out-of-range index, is ignored.
        binding.rvTopUp.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reports exposure for top-up items that have become fully visible
                try {
                    if (uploadTopUpExposureSize == topUpData.size) return
                    val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastPosition == topUpData.size - 1) {
                        topUpExposure(topUpData)
                        return
                    }
                    if (lastPosition <= (uploadTopUpExposureSize - 1)) return
                    val start =
                        if ((uploadTopUpExposureSize - 1) < 0) 0 else uploadTopUpExposureSize - 1
                    for (i in start until lastPosition) {
                        topUpExposure(arrayListOf(topUpData[i]))
                    }
                } catch (t: Throwable) {

                }
            }
        })
    }

    // Grows the counter by the number of items before logging them, so later scrolls compare
    // against it.
    private fun topUpExposure(upData: List<ProductRes>) {
        if (topUpData.size == uploadTopUpExposureSize) return
        uploadTopUpExposureSize += upData.size
        for (data in upData) {
            AnalyticsUtils.topUpDialogPaymentExposure(
                data.tagsId,
                data.productId ?: "",
                fromPage,
                fromPageSecondLevel
            )
        }
    }

    // Logs a product tap with its list position and the page context given to the dialog.
    internal fun topUpDialogClick(bean: ProductRes, position: Int) {
        AnalyticsUtils.topUpDialogClick(
            seriesId = seriesId,
            episodeNumber = episodeSort,
            category1 = fromPage,
            category2 = fromPageSecondLevel,
            tagId = bean.tagsId,
            productId = bean.productId,
            hintMessage = bean.hintMessage,
            position = position
        )
    }

    // Cancels the product query, releases the billing client, hides the loading, and drops pending
    // polls so no status request runs after closing. It then passes the campaign product to the
    // caller and posts CHECK_PAY_UN_CONSUME again.
    override fun onDismiss() {
        job?.cancel()
        gpManager.destroy()
        dismissRechargeLoading()
        mHandler.removeCallbacksAndMessages(null)
        onDismiss.invoke(activityProductRes)
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
        super.onDismiss()
    }
}
