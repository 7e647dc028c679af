/*
 * Opens the top-up dialog over the wallet page reached from the profile and buys through purchases
 * staged in the test billing store. One test checks that a purchase in the dialog credits 1000
 * coins and dismisses it; the other follows view-all to TopUpActivity, checks the values it
 * received, and checks that a purchase there finishes the page.
 */
package com.renrivan.tallflix.dialog

import com.android.billingclient.api.BillingClient
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.view.wallet.view.TopUpActivity
import com.renrivan.tallflix.view.wallet.view.WalletKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopUpDialogTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Before
    fun store() {
        // Both run before each test, so no staged purchase or wallet state from an earlier test
        // carries over.
        BillingClient.resetTestStore()
        WalletKit.newDevice()
    }

    private fun dialog(): Pair<android.app.Activity, TopUpDialog> {
        val wallet = WalletKit.tap(WalletKit.profile(), R.id.cl_wallet)
        // The page name passed here reaches TopUpActivity with ViewAll in front, as the second
        // test checks.
        val popup = TopUpDialog.show(wallet, false, "VideoPlayPage", "", 25, "1001", 6) as TopUpDialog
        TestApp.settle(wallet, 3000)
        return wallet to popup
    }

    @Test
    fun buyingInTheDialogCreditsCoinsAndCloses() {
        val (activity, popup) = dialog()
        assertTrue(TestApp.texts(activity).contains("2000"))
        val before = WalletKit.balance().coins
        // The purchase is staged before the tap, under the product id and a token used only by
        // this test.
        BillingClient.setTestPurchase("coins_1000", "tok-dialog-1")
        WalletKit.tapProduct(activity, "1000")
        assertEquals(before + 1000, WalletKit.balance().coins)
        assertTrue(popup.isDismiss)
    }

    @Test
    fun viewAllOpensTheTopUpPageThatClosesAfterAPurchase() {
        val (activity, popup) = dialog()
        popup.binding.tvViewAll.performClick()
        val topUp = TestApp.settle(activity, 4000) as TopUpActivity
        assertTrue(topUp.isFromTopUpDialog)
        assertEquals("ViewAllVideoPlayPage", topUp.pageFrom)
        assertEquals(1, topUp.paymentChannel)
        BillingClient.setTestPurchase("coins_100", "tok-dialog-2")
        WalletKit.tapProduct(topUp, "100")
        assertTrue(topUp.isFinishing)
    }
}
