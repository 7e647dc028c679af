/*
 * Drives HomeFragment through a launched HomeActivity, against a server started once per class. It
 * checks bottom-navigation tab switches, tab requests posted on the event bus, start-up config,
 * the timed login-bonus offer, binding a purchase left unbound, and refreshing an expired token.
 * Each test begins from HomeDrive.start, which clears the stored user before launching. The After
 * hook destroys every activity on the app stack, so observers from one test do not receive the
 * next test's events. Idling the main looper after each click lets posted work and network
 * callbacks land before the asserts.
 */
package com.renrivan.tallflix.view.home.view

import android.text.format.DateUtils
import android.view.View
import com.android.billingclient.api.BillingClient
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.database.GooglePayDatabase
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.view.home.view.HomeDrive.idle
import com.renrivan.tallflix.view.home.view.HomeDrive.start
import com.renrivan.tallflix.view.wallet.view.WalletKit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @org.junit.After
    fun done() = com.renrivan.tallflix.view.home.view.HomeDrive.destroyAll()

    @Test
    fun bottomNavigationSwitchesTabs() {
        val home = start()
        val host = HomeDrive.homeFragment(home)
        val navs = mutableListOf<Int>()
        // observeForever needs no lifecycle owner and records every position posted; the expected
        // [3, 0] means one post per click, in click order.
        LiveEventBus.get<Int>("HOME_NAV_POSITION_CHANGE").observeForever { navs += it }
        host.binding.bottomNav.findViewById<View>(R.id.cl_profile)!!.performClick()
        idle()
        // Profile is page 3 of the view pager and Discover is page 0.
        assertEquals(3, host.binding.viewPager.currentItem)
        host.binding.bottomNav.findViewById<View>(R.id.cl_discover)!!.performClick()
        idle()
        assertEquals(0, host.binding.viewPager.currentItem)
        assertEquals(listOf(3, 0), navs)
    }

    @Test
    fun anotherScreenAsksForATab() {
        val home = start()
        // A post of 3 on MAIN_NAVIGATION from outside the fragment must move the pager to the same
        // page a Profile click does.
        LiveEventBus.get<Int>("MAIN_NAVIGATION").post(3)
        idle()
        assertEquals(3, HomeDrive.homeFragment(home).binding.viewPager.currentItem)
    }

    @Test
    fun startUpChecksTakeTheLoginBonusAndTheRewardedAdUnit() {
        start()
        // the server's task config (first task) and its rewarded ad config
        assertEquals(50, UserManager.loginBonus)
        // adId is private, so reflection reads it off the RewardedAdManager object; it must hold
        // the unit from the server's rewarded ad config.
        val adId = RewardedAdManager::class.java.getDeclaredField("adId").apply { isAccessible = true }
        assertEquals("reward-unit-1", adId.get(RewardedAdManager))
    }

    @Test
    fun aMinuteOnDiscoverOffersTheLoginBonusOnceADay() {
        // closed three days ago (the framework's "today" under the test host is its own clock's)
        MMKVUtils.putLong("LOGIN_BONUS_CLOSE_TIME", ShadowSystem.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS)
        val home = start()
        // 61 seconds of looper time cover the one-minute stay on Discover, so the delayed offer
        // has fired.
        idle(61_000)
        val hint = home.getString(R.string.app_login_dialog_hint)
        assertTrue(TestApp.texts(home).contains(hint))
        // Showing the offer rewrites the close time to the present, which keeps it to once a day;
        // the three-day-old value would fail this under-a-minute gap.
        assertTrue(System.currentTimeMillis() - MMKVUtils.getLong("LOGIN_BONUS_CLOSE_TIME", 0L) < 60_000)
        // Drains earlier starts, so started() checks the login screen the claim button opens and
        // not one from launch.
        HomeDrive.clearStarted("/app/login")
        home.window.decorView.findViewById<View>(R.id.tv_claim)!!.performClick()
        assertEquals("DiscoverPage", HomeDrive.started("/app/login").getStringExtra("page_from"))
    }

    @Test
    fun noLoginBonusOfferWhenItWasClosedToday() {
        // A close time of now falls on the same day, so the same 61 s wait must not show the hint.
        MMKVUtils.putLong("LOGIN_BONUS_CLOSE_TIME", ShadowSystem.currentTimeMillis())
        val home = start()
        idle(61_000)
        assertFalse(TestApp.texts(home).contains(home.getString(R.string.app_login_dialog_hint)))
    }

    @Test
    fun aPurchaseLeftUnboundIsBoundWhenProfileOpens() {
        val home = start()
        val dao = GooglePayDatabase.getDataBase(TestApp.app).googlePayDao()
        val coins = WalletKit.balance().coins
        // paid in the store, but the app stopped before the server had the receipt (as TopUpViewModel stores it)
        BillingClient.setTestPurchase("coins_100", "tok-left")
        runBlocking { dao.insert(GooglePayBean(WalletKit.order("coins_100"), "tok-left", false)) }
        HomeDrive.homeFragment(home).binding.bottomNav.findViewById<View>(R.id.cl_profile)!!.performClick()
        TestApp.settle(home, 2000)
        // Opening Profile must credit the 100 coins of coins_100 once and then delete the local
        // row, leaving the table empty.
        assertEquals(coins + 100, WalletKit.balance().coins)
        assertTrue(runBlocking { dao.getAll() }.isEmpty())
    }

    @Test
    fun anExpiredTokenIsRefreshedAndStored() {
        val home = start()
        UserManager.userBean!!.accessToken = "stale"
        // the profile tab loads the balance, which the server refuses with 401
        HomeDrive.homeFragment(home).binding.bottomNav.findViewById<View>(R.id.cl_profile)!!.performClick()
        TestApp.settle(home, 2000)
        // The refresh after the 401 must replace the stale token in memory; the balance call
        // proves the new token is accepted, and the last assert that it was also stored with the
        // user data.
        val token = UserManager.getAuthorization()
        assertNotEquals("stale", token)
        assertEquals(200, TestApp.call("GET", "/api/v1/userapp/userwallet/balance")["code"].asInt)
        assertEquals(token, UserManager.getUserData()!!.accessToken)
    }
}
