package com.renrivan.tallflix.view.wallet.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.BalanceRes
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.base.model.req.CreateOrderReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.runBlocking
import java.util.UUID

/** Test steps shared by the wallet tests: the app from its start, taps on real views, what the server holds. */
internal object WalletKit {
    /** A new device with nobody logged in: the start makes a new tourist (no coins, the sign-up bonus). */
    fun newDevice() {
        UserManager.clearLogin()
        UserManager.userBean = null
        UserManager.balanceBean = null
        UserManager.isTouristLoginOnGoing = false
        DeviceManager.cid = "wallet-test-" + UUID.randomUUID()
    }

    /** From the launcher to Home, then the Profile tab. */
    fun profile(): Activity {
        val home = TestApp.settle(TestApp.launch(), 6000)
        home.findViewById<View>(R.id.cl_profile)!!.performClick()
        return TestApp.settle(home, 1000)
    }

    fun tap(activity: Activity, id: Int, millis: Long = 3000): Activity {
        Thread.sleep(550) // the app drops taps that follow another within 500 ms
        activity.findViewById<View>(id)!!.performClick()
        return TestApp.settle(activity, millis)
    }

    /** Profile tab → My Wallet → Top Up. */
    fun topUp(): Activity = tap(tap(profile(), R.id.cl_wallet), R.id.tv_top_up, 4000)

    /** Taps the product row (grid cell or member row) that shows [text]. */
    fun tapProduct(activity: Activity, text: String, millis: Long = 4000): Activity {
        repeat(10) { if (find(activity.window.decorView, text) == null) TestApp.settle(activity, 500) }
        var v: View = find(activity.window.decorView, text) ?: error("no product $text in ${TestApp.texts(activity)}")
        while (v.parent !is RecyclerView) v = v.parent as View
        Thread.sleep(550)
        v.performClick()
        return TestApp.settle(activity, millis)
    }

    fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    fun balance(): BalanceRes = runBlocking { apiService.getBalance().responseData!! }

    /** An order created on the server for [productId], unpaid until a purchase token is bound to it. */
    fun order(productId: String): String = runBlocking {
        apiService.createOrder(CreateOrderReq("t1", "c1", productId, "test")).responseData!!.id!!
    }

    /** A paid order: the store sells [token] for [productId], and the server marks the order paid when the token is bound. */
    fun paidOrder(productId: String, token: String) = runBlocking {
        BillingClient.setTestPurchase(productId, token)
        apiService.boundReceipt(BoundReceiptReq(order(productId), token))
    }
}
