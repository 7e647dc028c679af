/*
 * Robolectric tests of the three wallet history pages against the test server: top-up history,
 * consumption record, and bonus with expiry date. Each test opens the wallet from the Profile tab
 * on a fresh device, creates paid orders or episode unlocks straight through the API, then opens
 * the page and checks its text rows. Where a page is first opened before any order, that visit is
 * the empty case.
 */
package com.renrivan.tallflix.view.wallet.view

import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.model.req.PurchaseEpReq
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletHistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Before
    fun device() = WalletKit.newDevice()

    @Test
    fun topUpHistoryListsThePaidOrders() {
        val wallet = WalletKit.tap(WalletKit.profile(), R.id.cl_wallet)
        val empty = WalletKit.tap(wallet, R.id.tv_top_up_history, 1500)
        // Paid orders show as rows starting with "+", so a new tourist must have none; the text
        // list doubles as the failure message.
        assertTrue(TestApp.texts(empty).toString(), TestApp.texts(empty).none { it.startsWith("+") })
        empty.finish()
        WalletKit.paidOrder("coins_1000", "tok-history-1")
        WalletKit.paidOrder("vip_weekly", "tok-history-2")
        val texts = TestApp.texts(WalletKit.tap(wallet, R.id.tv_top_up_history, 1500))
        assertTrue(texts.toString(), texts.containsAll(listOf("+1000 Coins", "+200 Bonus", "Weekly VIP")))
    }

    @Test
    fun consumptionRecordShowsCoinsAndBonusAsSeparateRows() {
        val wallet = WalletKit.tap(WalletKit.profile(), R.id.cl_wallet)
        WalletKit.paidOrder("coins_100", "tok-history-3")
        // the first unlock (25) leaves a little bonus, so the second (30) takes bonus and coins
        runBlocking { apiService.purchaseEp(PurchaseEpReq("1001", "", 6)) }
        // Only the second unlock's answer is kept, since its coin and bonus split gives the two
        // rows checked below.
        val spent = runBlocking { apiService.purchaseEp(PurchaseEpReq("1002", "", 5)).responseData!! }
        assertEquals(1, spent.unLockStatus)
        assertTrue(spent.toString(), spent.coins > 0 && spent.bonus > 0)
        val records = WalletKit.tap(wallet, R.id.tv_consumption_record, 1500)
        // The list loads after the page opens, so this waits in 500 ms steps, at most ten, until
        // the episode title shows.
        repeat(10) { if (!TestApp.texts(records).contains("Midnight Contract")) TestApp.settle(records, 500) }
        val texts = TestApp.texts(records)
        assertTrue(texts.toString(), texts.contains("Midnight Contract"))
        assertTrue(texts.contains("-${spent.coins} Coins"))
        assertTrue(texts.contains("-${spent.bonus} Bonus"))
    }

    @Test
    fun bonusPageShowsEachBonusWithItsExpiryDate() {
        val wallet = WalletKit.tap(WalletKit.profile(), R.id.cl_wallet)
        val empty = WalletKit.tap(wallet, R.id.tv_bonus_and_expiration, 1500) as BonusAndExpirationActivity
        assertTrue(empty.binding.list.binding.tvEmpty.isShown)
        empty.finish()
        WalletKit.paidOrder("coins_100", "tok-history-4")
        WalletKit.paidOrder("coins_500", "tok-history-5")
        val paid = runBlocking { apiService.getTopUpHistoryData(2).data!!.data!! }.first { it.bonus > 0 }.paymentTime
        // The expected date is the payment time plus 30 × 86,400,000 = 2,592,000,000 ms, formatted
        // through the same TimeUtil call.
        val texts = TestApp.texts(WalletKit.tap(wallet, R.id.tv_bonus_and_expiration, 1500))
        // one row: the 500 pack's bonus, which the server keeps for 30 days
        assertEquals(listOf("+50 Bonus", "Expires on " + TimeUtil.getDateFormatString(paid + 30 * 86_400_000L)),
            texts.filter { it.startsWith("+") || it.startsWith("Expires") })
    }
}
