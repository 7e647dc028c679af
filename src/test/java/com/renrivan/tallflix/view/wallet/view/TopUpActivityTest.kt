/*
 * Drives the top-up screen against the test server and a test billing store, and resets both the
 * store and the WalletKit device before each test. Tests cover the product listing with local
 * prices, a cancelled buy, paid coin packs and subscriptions, and restoring purchases kept in the
 * local pay database. They also cover an unsold token, the retry after a failed product list,
 * status polling, the question links and the back-press offer. Money is checked through the
 * server's balance before and after, and paidRows() must be empty once a purchase is bound.
 */
package com.renrivan.tallflix.view.wallet.view

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.CreateOrderRes
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.database.GooglePayDatabase
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.http.H5Urls
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.view.webview.view.WebBaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopUpActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Before
    fun store() {
        // Resetting before every test keeps purchases, prices and devices from one test out of the
        // next.
        BillingClient.resetTestStore()
        WalletKit.newDevice()
    }

    private fun paidRows() = runBlocking { GooglePayDatabase.getDataBase(TestApp.app).googlePayDao().getAll() }

    @Test
    fun showsCoinPacksAndSubscriptionsWithLocalPrices() {
        BillingClient.setTestPrice("coins_100", "€1,09")
        BillingClient.setTestPrice("vip_weekly", "€9,49")
        val texts = TestApp.texts(WalletKit.topUp())
        assertTrue(texts.containsAll(listOf("100", "€1,09", "2000", "Weekly VIP", "€9,49", "/Week")))
        // coin packs in the grid first, the subscription row after them (the server lists coins first)
        assertTrue(texts.indexOf("2000") < texts.indexOf("Weekly VIP"))
    }

    @Test
    fun anUnpaidBuyEndsAsACancelWithItsMessage() {
        val topUp = WalletKit.topUp() as TopUpActivity
        val before = WalletKit.balance()
        WalletKit.tapProduct(topUp, "100")
        assertEquals(topUp.getString(R.string.app_recharge_cancel), TestApp.lastToast())
        // A cancel still leaves the order created and the product selected, while isPurchasing is
        // reset so another buy can start.
        assertTrue(topUp.createOrderBean?.id != null)
        assertTrue(topUp.productBean!!.isSelect)
        assertFalse(topUp.isPurchasing)
        assertEquals(before.coins, WalletKit.balance().coins)
        assertTrue(paidRows().isEmpty())
    }

    @Test
    fun aPaidCoinPackIsCreditedOnce() {
        val topUp = WalletKit.topUp() as TopUpActivity
        val before = WalletKit.balance()
        BillingClient.setTestPurchase("coins_500", "tok-coins-1")
        WalletKit.tapProduct(topUp, "500")
        assertEquals(topUp.getString(R.string.app_purchase_success), TestApp.lastToast())
        val after = WalletKit.balance()
        // The 500 pack credits 500 coins and 50 bonus. The restore tap afterwards finds nothing
        // and adds no coins.
        assertEquals(before.coins + 500, after.coins)
        assertEquals(before.bonus + 50, after.bonus)
        assertTrue(paidRows().isEmpty())
        // nothing left to restore: the purchase was consumed and bound
        WalletKit.tap(topUp, R.id.tv_base_right)
        assertEquals(topUp.getString(R.string.app_restore_hint), TestApp.lastToast())
        assertEquals(after.coins, WalletKit.balance().coins)
    }

    @Test
    fun aPaidSubscriptionMakesTheUserVip() {
        val topUp = WalletKit.topUp() as TopUpActivity
        BillingClient.setTestPurchase("vip_weekly", "tok-vip-1")
        WalletKit.tapProduct(topUp, "Weekly VIP")
        assertEquals(1, UserManager.userBean?.userIdentity)
        assertEquals(1, WalletKit.balance().userIdentity)
        // Once the user is VIP, the subscription row is no longer listed.
        assertFalse(TestApp.texts(topUp).contains("Weekly VIP"))
    }

    @Test
    fun restoreBindsAStoredUnboundPurchase() {
        val topUp = WalletKit.topUp()
        val orderId = WalletKit.order("coins_1000")
        BillingClient.setTestPurchase("coins_1000", "tok-restore-1")
        // A row holding the order id and token models a paid purchase not yet bound. Restore binds
        // it, credits 1000 coins and deletes the row.
        runBlocking { GooglePayDatabase.getDataBase(TestApp.app).googlePayDao().insert(GooglePayBean(orderId, "tok-restore-1")) }
        val before = WalletKit.balance().coins
        WalletKit.tap(topUp, R.id.tv_base_right, 4000)
        assertEquals(topUp.getString(R.string.app_restore_success), TestApp.lastToast())
        assertEquals(before + 1000, WalletKit.balance().coins)
        assertTrue(paidRows().isEmpty())
    }

    @Test
    fun aTokenTheStoreNeverSoldIsNotCredited() {
        WalletKit.profile()
        val before = WalletKit.balance().coins
        // Binding goes straight to the API with a token the store has no purchase for, and the
        // server answers code 400 with the balance unchanged.
        val bound = runBlocking { apiService.boundReceipt(BoundReceiptReq(WalletKit.order("coins_1000"), "tok-made-up")) }
        assertEquals(400, bound.code)
        assertEquals(before, WalletKit.balance().coins)
    }

    @Test
    fun openingTheWalletRestoresAStoredUnboundPurchase() {
        val profile = WalletKit.profile()
        val orderId = WalletKit.order("coins_100")
        BillingClient.setTestPurchase("coins_100", "tok-restore-2")
        runBlocking { GooglePayDatabase.getDataBase(TestApp.app).googlePayDao().insert(GooglePayBean(orderId, "tok-restore-2")) }
        val before = WalletKit.balance().coins
        Thread.sleep(3100) // Home checks at most once in 3 s; the Profile tab has just checked
        // posted when the wallet opens and again when it closes; Home handles it once back in front
        WalletKit.tap(profile, R.id.cl_wallet, 1000).finish()
        // Settling the profile for 3000 ms gives Home time to run its check and bind the stored
        // purchase.
        TestApp.settle(profile, 3000)
        assertEquals(before + 100, WalletKit.balance().coins)
        assertTrue(paidRows().isEmpty())
    }

    @Test
    fun aFailedProductListOffersARetryThatLoadsIt() {
        val wallet = WalletKit.tap(WalletKit.profile(), R.id.cl_wallet)
        val user = UserManager.userBean!!
        val tokens = user.accessToken to user.refreshToken
        user.accessToken = "expired" // the server refuses the product list, and the token's refresh
        user.refreshToken = "expired"
        val topUp = WalletKit.tap(wallet, R.id.tv_top_up, 4000)
        assertEquals(View.VISIBLE, topUp.findViewById<View>(R.id.noNetworkLayout)!!.visibility)
        assertFalse(TestApp.texts(topUp).contains("100"))
        user.accessToken = tokens.first
        user.refreshToken = tokens.second
        // With the real tokens back, the retry reloads the list, hides the no-network view and
        // shows the 100 pack.
        WalletKit.tap(topUp, R.id.tv_network_refresh, 4000)
        assertEquals(View.GONE, topUp.findViewById<View>(R.id.noNetworkLayout)!!.visibility)
        assertTrue(TestApp.texts(topUp).contains("100"))
    }

    @Test
    fun statusPollingStopsAfterEightTries() {
        val topUp = WalletKit.topUp() as TopUpActivity
        // An order with status 0 and a hand-sent polling message start the status loop without any
        // purchase.
        topUp.createOrderBean = CreateOrderRes(WalletKit.order("coins_100"), 0)
        topUp.mHandler.sendEmptyMessage(TopUpActivity.INTERVAL_STATUS_POLLING)
        TestApp.settle(topUp, 4000)
        // The counter reads 9 and no polling message stays queued, so the handler has stopped
        // rescheduling on its own.
        assertEquals(9, topUp.statusTimes)
        assertFalse(topUp.mHandler.hasMessages(TopUpActivity.INTERVAL_STATUS_POLLING))
    }

    @Test
    fun questionLinksOpenQaAndAnEmailToSupport() {
        val topUp = WalletKit.topUp()
        val question = topUp.findViewById<TextView>(R.id.tv_question)!!
        val spans = (question.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
            .sortedBy { (question.text as Spanned).getSpanStart(it) }
        // The spans are sorted by start position: the second opens an email, the first the QA
        // page. The mail link is tapped first, so nextStartedActivity reads its chooser.
        spans[1].onClick(question)
        val chooser = shadowOf(topUp).nextStartedActivity
        // The tap starts a chooser, so the ACTION_SENDTO intent is read from its EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        spans[0].onClick(question)
        val web = TestApp.settle(topUp, 1500)
        assertTrue(web is WebBaseActivity)
        assertEquals(H5Urls.H5_QA, web.intent.getStringExtra("url"))
    }

    @Test
    fun backOffersTheExtraBonusOnce() {
        val topUp = WalletKit.topUp()
        WalletKit.tap(topUp, R.id.iv_base_back, 1500)
        // The first back press shows the campaign offer instead of closing, and the second one
        // closes the screen, so the offer appears only once.
        assertFalse(topUp.isFinishing)
        // the campaign pack: 500 coins with its bonus plus the extra bonus
        assertTrue(TestApp.texts(topUp).containsAll(listOf("Buy Now", "+300")))
        WalletKit.tap(topUp, R.id.iv_base_back, 500)
        assertTrue(topUp.isFinishing)
    }
}
