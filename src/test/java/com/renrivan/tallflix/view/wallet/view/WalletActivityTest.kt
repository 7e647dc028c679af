/*
 * Robolectric tests that open the wallet from the Profile tab and check it against the test
 * server. The coin and bonus figures shown must match the server's balance, and each history link
 * and Top Up must open its page. A purchase made through Top Up must raise the balance and show on
 * the wallet that is still open. The server starts once per class; before each test the store is
 * emptied and a fresh device with no login is set.
 */
package com.renrivan.tallflix.view.wallet.view

import com.android.billingclient.api.BillingClient
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Before
    fun store() {
        BillingClient.resetTestStore()
        WalletKit.newDevice()
    }

    @Test
    fun walletShowsTheServersBalanceAndOpensItsPages() {
        val profile = WalletKit.profile()
        WalletKit.paidOrder("coins_100", "tok-wallet-1")
        val wallet = WalletKit.tap(profile, R.id.cl_wallet)
        assertTrue(wallet is WalletActivity)
        val texts = TestApp.texts(wallet)
        assertTrue(texts.contains(WalletKit.balance().coins.toString()))
        assertTrue(texts.contains(WalletKit.balance().bonus.toString()))
        for ((id, page) in listOf(R.id.tv_top_up_history to TopUpHistoryActivity::class.java,
                R.id.tv_consumption_record to ConsumptionRecordActivity::class.java,
                R.id.tv_bonus_and_expiration to BonusAndExpirationActivity::class.java)) {
            val shown = WalletKit.tap(wallet, id, 1500)
            assertEquals(page, shown.javaClass)
            shown.finish()
        }
        val topUp = WalletKit.tap(wallet, R.id.tv_top_up) as TopUpActivity
        assertEquals("MyWalletPage", topUp.pageFrom)
        assertEquals(3, topUp.paymentChannel)
    }

    @Test
    fun walletReloadsAfterARecharge() {
        val wallet = WalletKit.tap(WalletKit.profile(), R.id.cl_wallet)
        val before = WalletKit.balance().coins
        // Arms the store so the next flow for coins_500 succeeds with this token; without it,
        // tapping the 500 row ends as USER_CANCELED and nothing is bought.
        BillingClient.setTestPurchase("coins_500", "tok-wallet-2")
        val topUp = WalletKit.tap(wallet, R.id.tv_top_up, 4000)
        WalletKit.tapProduct(topUp, "500")
        topUp.finish()
        TestApp.settle(wallet, 2000)
        assertEquals(before + 500, WalletKit.balance().coins)
        assertTrue(TestApp.texts(wallet).contains((before + 500).toString()))
    }
}
