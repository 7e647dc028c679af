// Stand-in for Google Play Billing (com.android.billingclient.api, with billing-ktx's queryProductDetails):
// the members this app calls, over an in-memory store in place of the Play Store, which can't be reached here.
// It answers unpaid: a billing flow ends as USER_CANCELED and no purchase exists, unless a test's own call to
// BillingClient.setTestPurchase has set one. Product details carry the ids the app queried; their prices are
// empty unless a test's own call to BillingClient.setTestPrice has set one. Callbacks run on the main looper.
// The server stand-in asks it for the product of a purchase token it is given (purchasedProduct).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingResult internal constructor(val responseCode: Int)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    internal val productType: String,
) {
    /**
     * Always PURCHASED here, while Play Billing can also report a purchase as PENDING.
     */
    val purchaseState: Int get() = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class ProductDetails internal constructor(val productId: String, val productType: String, formattedPrice: String) {
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? =
        if (productType == BillingClient.ProductType.INAPP) OneTimePurchaseOfferDetails(formattedPrice) else null
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? =
        if (productType == BillingClient.ProductType.SUBS) {
            listOf(SubscriptionOfferDetails("$productId:offer", PricingPhases(listOf(PricingPhase(formattedPrice)))))
        } else null

    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String)
    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase internal constructor(val formattedPrice: String)
}

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCoroutine { cont ->
        queryProductDetailsAsync(params) { result, list -> cont.resume(ProductDetailsResult(result, list)) }
    }

class QueryProductDetailsParams private constructor(internal val productList: List<Product>) {
    class Builder internal constructor() {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    class Product private constructor(internal val productId: String, internal val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(
    internal val productDetailsParamsList: List<ProductDetailsParams>,
    internal val obfuscatedAccountId: String?,
) {
    class Builder internal constructor() {
        private var productDetailsParamsList = emptyList<ProductDetailsParams>()
        private var obfuscatedAccountId: String? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list }
        fun setObfuscatedAccountId(obfuscatedAccountId: String) = apply { this.obfuscatedAccountId = obfuscatedAccountId }
        fun build() = BillingFlowParams(productDetailsParamsList, obfuscatedAccountId)
    }

    class ProductDetailsParams private constructor(internal val productDetails: ProductDetails) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            // The offer is the product's only one here, so the token picks nothing.
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams(requireNotNull(productDetails) { "ProductDetails is required" })
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(internal val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(internal val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The Play Store's side: purchases set by tests, test prices, and purchases owned until consumed or acknowledged. */
private object PlayStore {
    val testPurchases = ConcurrentHashMap<String, String>()
    val testPrices = ConcurrentHashMap<String, String>()
    val issued = ConcurrentHashMap<String, String>()   // purchase token -> productId of each purchase set, consumed or not
    val owned = CopyOnWriteArrayList<Purchase>()

    fun take(purchaseToken: String): Purchase? =
        owned.firstOrNull { it.purchaseToken == purchaseToken }?.also { owned.remove(it) }
}

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    var connectionState = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean get() = connectionState == ConnectionState.CONNECTED

    fun startConnection(listener: BillingClientStateListener) {
        // A closed client connects again here; Play Billing does not reuse a client after
        // endConnection and answers its setup with an error.
        connectionState = ConnectionState.CONNECTING
        handler.post {
            if (connectionState != ConnectionState.CONNECTING) return@post
            connectionState = ConnectionState.CONNECTED
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) {
            listener.onProductDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            return
        }
        // Each id asked for gets details of the type given, known or not; Play Billing leaves out
        // products it doesn't know.
        val details = params.productList.map {
            ProductDetails(it.productId, it.productType, PlayStore.testPrices[it.productId].orEmpty())
        }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details)
    }

    /** The flow's outcome reaches the PurchasesUpdatedListener; a purchase exists only if a test set one. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val details = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return BillingResult(BillingResponseCode.DEVELOPER_ERROR)
        val purchaseToken = PlayStore.testPurchases.remove(details.productId)
        handler.post {
            if (purchaseToken == null) {
                if (isReady) purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
                return@post
            }
            val purchase = Purchase(listOf(details.productId), purchaseToken, details.productType)
            PlayStore.owned.add(purchase)
            if (isReady) purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val code = when {
            !isReady -> BillingResponseCode.SERVICE_DISCONNECTED
            PlayStore.take(params.purchaseToken) != null -> BillingResponseCode.OK
            else -> BillingResponseCode.ITEM_NOT_OWNED
        }
        handler.post { listener.onConsumeResponse(BillingResult(code), params.purchaseToken) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val code = when {
            !isReady -> BillingResponseCode.SERVICE_DISCONNECTED
            else -> PlayStore.take(params.purchaseToken)?.let {
                it.isAcknowledged = true
                BillingResponseCode.OK
            } ?: BillingResponseCode.ITEM_NOT_OWNED
        }
        handler.post { listener.onAcknowledgePurchaseResponse(BillingResult(code)) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val code = if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED
        val purchases = if (isReady) PlayStore.owned.filter { it.productType == params.productType } else emptyList()
        handler.post { listener.onQueryPurchasesResponse(BillingResult(code), purchases) }
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        // No purchase here is ever pending, so there is nothing to enable.
        fun enablePendingPurchases() = this
        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ITEM_NOT_OWNED = 8
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /**
         * Only tests call this. The next billing flow for productId delivers a PURCHASED purchase with this
         * token (not acknowledged) to the PurchasesUpdatedListener; queryPurchasesAsync returns it until it
         * is consumed or acknowledged.
         */
        @JvmStatic
        fun setTestPurchase(productId: String, purchaseToken: String) {
            PlayStore.testPurchases[productId] = purchaseToken
            PlayStore.issued[purchaseToken] = productId
        }

        /** Only the server stand-in calls this, as a backend asks the store: the product a test's purchase token is for, else null. */
        @JvmStatic
        fun purchasedProduct(purchaseToken: String): String? = PlayStore.issued[purchaseToken]

        /** Only tests call this: the formatted price that productId's details carry (empty otherwise). */
        @JvmStatic
        fun setTestPrice(productId: String, formattedPrice: String) {
            PlayStore.testPrices[productId] = formattedPrice
        }

        /** Only tests call this: forgets test purchases and prices, and every owned purchase. */
        @JvmStatic
        fun resetTestStore() {
            PlayStore.testPurchases.clear()
            PlayStore.testPrices.clear()
            PlayStore.issued.clear()
            PlayStore.owned.clear()
        }
    }
}
