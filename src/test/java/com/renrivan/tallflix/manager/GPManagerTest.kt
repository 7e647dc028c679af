/*
 * Drives GPManager against BillingClient's test store under Robolectric and checks how it finishes
 * a purchase. A subscription comes back acknowledged and a coin pack comes back unacknowledged,
 * and in both cases the manager's own purchase query lists nothing owned afterwards. The private
 * buy helper registers a listener that captures the purchase passed to onConsume, connects the
 * client, seeds a test purchase, queries product details and launches the flow. owned collects the
 * result that queryPurchases hands to its callback. Each step is followed by TestApp.settle, so
 * the asynchronous billing callbacks have run before the next call.
 */
package com.renrivan.tallflix.manager

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GPManagerTest {
    /**
     * Each test starts from an empty test store, so a purchase seeded in one test can't show up as
     * owned in the next.
     */
    @Before
    fun store() = BillingClient.resetTestStore()

    /** Buys [productId] through GPManager and returns the purchase it handed on after consuming or acknowledging. */
    private fun buy(productId: String, sub: Boolean): Pair<GPManager, Purchase> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = GPManager()
        var consumed: Purchase? = null
        manager.setOnGooglePayListener(object : GPManager.OnGooglePayListener {
            override fun onPurchasesUpdated() {}
            override fun onClickPurchase() {}
            override fun onCancelPurchase() {}
            override fun onConsume(purchase: Purchase) { consumed = purchase }
            override fun onUnConsumeConsume(bean: GooglePayBean) {}
        })
        manager.initBillingClient()
        // Lets the billing connection finish before the store is seeded and the product details
        // are queried.
        TestApp.settle(activity, 200)
        BillingClient.setTestPurchase(productId, "tok-$productId")
        val details = runBlocking {
            if (sub) manager.queryProductDetailsSub(productId) else manager.queryProductDetails(productId)
        }!!.productDetailsList!![0]
        manager.launchBillingFlow(activity, details, "order-$productId")
        TestApp.settle(activity, 300)
        // consumed is set only inside onConsume, so the !! fails the test if the manager never
        // handed the purchase on.
        return manager to consumed!!
    }

    private fun owned(manager: GPManager, sub: Boolean): List<Purchase> {
        var list: List<Purchase>? = null
        manager.queryPurchases(sub) { _, purchases -> list = purchases }
        TestApp.settle(Robolectric.buildActivity(Activity::class.java).setup().get(), 200)
        return list!!
    }

    @Test
    fun subscriptionsAreAcknowledgedAndCoinPacksConsumed() {
        val (subs, vip) = buy("vip_weekly", true)
        assertTrue(vip.isAcknowledged)
        assertEquals("tok-vip_weekly", vip.purchaseToken)
        assertTrue(owned(subs, true).isEmpty())

        val (inapp, coins) = buy("coins_100", false)
        assertFalse(coins.isAcknowledged)
        assertTrue(owned(inapp, false).isEmpty())
    }
}
