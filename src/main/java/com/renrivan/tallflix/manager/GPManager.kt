/*
 * Wraps a Google Play BillingClient: initBillingClient builds the client and connects, and each
 * disconnect schedules a reconnect one second later on a main-thread handler. Product details are
 * queried per product type, launchBillingFlow starts a purchase and records whether it is a
 * subscription, and the purchases listener then acknowledges or consumes each PURCHASED item,
 * reporting through OnGooglePayListener. Separate entry points acknowledge or consume purchases
 * that queryPurchases finds later. After destroy runs, isDestroy makes the listeners, queries and
 * retry stop, and the client and queued handler work are dropped.
 */
package com.renrivan.tallflix.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.blankj.utilcode.util.ToastUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GPManager {
    /**
     * Main-looper handler that runs the toasts and cancel callback on the UI thread and delays the
     * reconnect retry; destroy clears everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var billingClient: BillingClient? = null
    private var listener: OnGooglePayListener? = null
    var isDestroy = false
    var isConnectSuccess = false
    /**
     * Set from the product type of the flow last started; the purchases listener reads it to
     * choose acknowledge or consume, so it only matches purchases from that last flow.
     */
    private var isSubFlow = false
    /**
     * Must run before any query or purchase, because until then billingClient is null and those
     * calls return null or do nothing; pending purchases are enabled at build time.
     */
    fun initBillingClient() {
        billingClient =
            BillingClient.newBuilder(BaseApplication.instance).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build()
        billingClient?.startConnection(stateListener)
    }

    private val stateListener = object : BillingClientStateListener {
        // isConnectSuccess becomes true whenever setup finishes, whatever the response code in
        // billingResult.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            isConnectSuccess = true
        }

        override fun onBillingServiceDisconnected() {
            if (isDestroy) {
                return
            }
            isConnectSuccess = false
            // The retry runs 1000 ms later, and each later disconnect schedules another one, until
            // destroy sets isDestroy.
            handler.postDelayed(retryConnectRunnable, 1000)
        }
    }

    /**
     * Reconnects only if the client still reports DISCONNECTED, so a retry that runs after the
     * client reconnected, or after destroy nulled it, does nothing.
     */
    val retryConnectRunnable: Runnable = Runnable {
        val connectionState = billingClient?.connectionState
        if (connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            if (isDestroy) {
                return@Runnable
            }
            billingClient?.startConnection(stateListener)
        }
    }

    private val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (isDestroy) {
                return@PurchasesUpdatedListener
            }
            // onPurchasesUpdated fires for every flow result before the response code is checked;
            // only OK results with PURCHASED items go on to acknowledge or consume, so PENDING
            // items are skipped here.
            listener?.onPurchasesUpdated()
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (purchases != null) {
                        for (purchase in purchases) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                listener?.onClickPurchase()
                                // Subscriptions are acknowledged, one-time products consumed.
                                if (isSubFlow) {
                                    acknowledgePurchase(purchase)
                                } else {
                                    consumePurchase(purchase)
                                }
                            }
                        }
                    }
                }

                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    // The toast and cancel callback are posted rather than run inline, so they run
                    // after this callback returns, and a destroy that runs first removes them.
                    handler.post {
                        listener?.onCancelPurchase()
                        ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_recharge_cancel))
                    }
                }

                else -> {
                    handler.post {
                        ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_recharge_failed))
                    }
                }
            }
        }

    /**
     * 查询产品详情
     */
    suspend fun queryProductDetails(productId: String?): ProductDetailsResult? {
        // Returns null when destroyed, when productId is null or empty, or when there is no
        // client; otherwise it queries one INAPP product on the IO dispatcher through the
        // coroutine extension.
        if (isDestroy) {
            return null
        }
        if (productId.isNullOrEmpty()) {
            return null
        }

        val productIdList = listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP).build()
        )

        val params = QueryProductDetailsParams.newBuilder().apply {
            setProductList(productIdList)
        }
        return withContext(Dispatchers.IO) {
            val billingClient = billingClient ?: return@withContext null
            billingClient.queryProductDetails(params.build())
        }
    }

    /**
     * Same steps as queryProductDetails but with product type SUBS, which is the type
     * launchBillingFlow needs before it attaches an offer token.
     */
    suspend fun queryProductDetailsSub(productId: String?): ProductDetailsResult? {
        if (isDestroy) {
            return null
        }
        if (productId.isNullOrEmpty()) {
            return null
        }
        val productIdList = listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS).build()
        )

        val params = QueryProductDetailsParams.newBuilder().apply {
            setProductList(productIdList)
        }
        return withContext(Dispatchers.IO) {
            val billingClient = billingClient ?: return@withContext null
            billingClient.queryProductDetails(params.build())
        }
    }

    /**
     * 购买产品
     */
    fun launchBillingFlow(
        activity: Activity, productDetails: ProductDetails, orderId: String
    ): BillingResult? {
        val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
        // Recorded before the flow launches, so the purchases listener later knows which
        // completion step to use.
        isSubFlow = BillingClient.ProductType.SUBS == productDetails.productType
        if (BillingClient.ProductType.SUBS == productDetails.productType) {
            // Subscriptions use the first offer's token: with offers [a, b] only a is used. With a
            // null or empty offer list, the params are built without a token.
            productDetails.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }?.let {
                val offerToken = it[0].offerToken ?: ""
                productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails).setOfferToken(offerToken).build()
                )
            } ?: productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build()
            )
        } else {
            productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    .build()
            )
        }
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(orderId)
            .build()
        // Returns null if initBillingClient was never called or destroy has run; otherwise it
        // returns the launch result, and the purchase outcome arrives later in
        // purchasesUpdatedListener.
        return billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Consumes a one-time purchase so it can be bought again; onConsume is called from the async
     * callback whatever its result, and also if building or sending the request throws.
     */
    private fun consumePurchase(purchase: Purchase) {
        try {
            // 消耗购买
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient?.consumeAsync(consumeParams) { result, token ->
                listener?.onConsume(purchase)
            }
        } catch (ex: Throwable) {
            listener?.onConsume(purchase)
        }
    }

    /**
     * Consumes a token found outside a live flow, such as one from queryPurchases. result runs in
     * the callback only if not destroyed, but in the catch it runs regardless, and
     * onUnConsumeConsume gets the caller's bean back.
     */
    fun consumeUnConsumePurchase(
        bean: GooglePayBean, purchaseToken: String, result: () -> Unit = {}
    ) {
        try {
            // 消耗购买
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            billingClient?.consumeAsync(consumeParams) { billingResult, token ->
                if (!isDestroy) {
                    result.invoke()
                }
                listener?.onUnConsumeConsume(bean)
            }
        } catch (ex: Throwable) {
            result.invoke()
        }
    }

    /**
     * Acknowledges a subscription purchase, reusing onConsume as the completion callback whatever
     * the acknowledge result.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        // 确认购买
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.acknowledgePurchase(
            acknowledgePurchaseParams
        ) {
            listener?.onConsume(purchase)
        }
    }

    /**
     * Subscription counterpart of consumeUnConsumePurchase; it has no try/catch, so an exception
     * from the request reaches the caller and result is not invoked.
     */
    fun acknowledgeUnConsumePurchase(
        bean: GooglePayBean, purchaseToken: String, result: () -> Unit = {}
    ) {
        // 确认购买
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient?.acknowledgePurchase(
            acknowledgePurchaseParams
        ) {
            if (!isDestroy) {
                result.invoke()
            }
            listener?.onUnConsumeConsume(bean)
        }
    }

    fun queryPurchases(isSub: Boolean, onResult: (BillingResult, List<Purchase>) -> Unit) {
        // Returns without calling onResult when there is no client, so callers get no callback
        // before initialization or after destroy.
        val billingClient = billingClient ?: return
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(if (isSub) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
            .build()
        billingClient.queryPurchasesAsync(
            queryPurchasesParams
        ) { result, purchases ->
            onResult.invoke(result, purchases)
        }
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // isDestroy is set first so callbacks still arriving see it and return. The listener is
        // cleared before the connection ends, and queued handler work, including a pending
        // reconnect, is then removed.
        isDestroy = true
        listener = null
        billingClient?.endConnection()
        handler.removeCallbacksAndMessages(null)
        billingClient = null
    }

    /**
     * 设置支付结果回调
     */
    fun setOnGooglePayListener(listener: OnGooglePayListener) {
        this.listener = listener
    }

    /**
     * 支付回调
     */
    interface OnGooglePayListener {
        fun onPurchasesUpdated()
        fun onClickPurchase()
        fun onCancelPurchase()
        fun onConsume(purchase: Purchase)
        fun onUnConsumeConsume(bean: GooglePayBean)
    }
}
