/*
 * Checks the Profile tab of Home from a fresh start: the header and balance against the server's
 * numbers, the history row that opens the player where it stopped, and each button's route with
 * the page_from extras it carries. profile() launches Home, clicks the Profile entry and settles
 * before looking up the tab, so every test starts with the balance loaded. Clicks go through
 * TestApp.tap because the app drops taps under 500 ms apart. Before a click, clearStarted drains
 * earlier starts so that started() checks the intent that click produced against the class of its
 * ARouter route.
 */
package com.renrivan.tallflix.view.home.view

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.view.home.view.HomeDrive.clearStarted
import com.renrivan.tallflix.view.home.view.HomeDrive.idle
import com.renrivan.tallflix.view.home.view.HomeDrive.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeProfileFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @org.junit.After
    fun done() = com.renrivan.tallflix.view.home.view.HomeDrive.destroyAll()

    /** Home from the start, on the Profile tab. */
    private fun profile(): HomeProfileFragment {
        val home = HomeDrive.start()
        HomeDrive.homeFragment(home).binding.bottomNav.findViewById<View>(R.id.cl_profile)!!.performClick()
        TestApp.settle(home, 1000)
        return HomeDrive.tab(home)
    }

    /** A tap as a person makes it: the app ignores taps closer than 500 ms to the last one. */
    private fun tap(v: View) = TestApp.tap(v)

    @Test
    fun profileShowsTheUserAndTheServersBalance() {
        val p = profile()
        // The balance is fetched from the server again rather than written into the test, so the
        // assertions follow whatever the server holds.
        val balance = TestApp.call("GET", "/api/v1/userapp/userwallet/balance")["data"].asJsonObject
        assertEquals(balance["coins"].asInt.toString(), p.binding.tvCoinsNumber.text.toString())
        assertEquals(balance["bonus"].asInt.toString(), p.binding.tvBonusNumber.text.toString())
        assertEquals("UID: ${UserManager.getUserId()}", p.binding.tvId.text.toString())
        // As a tourist, the user sees the sign-in prompt and no VIP expiry.
        assertEquals(View.VISIBLE, p.binding.tvSignIn.visibility)
        assertEquals(View.GONE, p.binding.tvVipTime.visibility)
    }

    @Test
    fun historyRowShowsWatchedSeriesAndOpensThePlayerWhereItStopped() {
        val p = profile()
        // Adds a history entry for series 1002 at episode 3, 42 s in; onResume is called by hand
        // so the already shown fragment picks up the new entry.
        TestApp.call("POST", "/api/v1/dramashelfapp/userwatchlist/add", """{"id":"1002","episodeSort":3,"progressInSeconds":42}""")
        p.onResume()
        TestApp.settle(p.requireActivity(), 1000)
        assertEquals(1, p.binding.rv.adapter!!.itemCount)
        clearStarted("/app/playVideo")
        p.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The extras must carry the stored episode and second to the player, along with the page
        // and section the tap came from.
        val extras = started("/app/playVideo")
        assertEquals("1002", extras.getStringExtra("episode_id"))
        assertEquals(3, extras.getIntExtra("current_ep", 0))
        assertEquals(42, extras.getIntExtra("current_start_time", 0))
        assertEquals("ProfilePage", extras.getStringExtra("page_from"))
        assertEquals(p.getString(R.string.app_list_and_history), extras.getStringExtra("page_from_second_level"))
    }

    @Test
    fun touristHeaderOpensLoginAndUidIsCopied() {
        val p = profile()
        clearStarted("/app/login")
        // As a tourist the header opens login; tapping the UID then copies it to the system
        // clipboard and shows a toast.
        tap(p.binding.clTop)
        assertEquals("ProfilePage", started("/app/login").getStringExtra("page_from"))
        tap(p.binding.tvId)
        idle()
        val clip = (TestApp.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(UserManager.getUserId(), clip.getItemAt(0).text.toString())
        assertEquals(p.getString(R.string.app_copied), TestApp.lastToast())
    }

    @Test
    fun walletTopUpRewardsSettingsAndHistoryOpenTheirPages() {
        val p = profile()
        clearStarted("/app/myWallet", "/app/topUp", "/app/rewards", "/app/settings", "/app/myList")
        tap(p.binding.clWallet)
        assertEquals("ProfilePage", started("/app/myWallet").getStringExtra("page_from"))
        tap(p.binding.tvTopUp)
        started("/app/topUp").let {
            assertEquals("ProfilePage", it.getStringExtra("page_from"))
            assertEquals(2, it.getIntExtra("payment_channel", 0))
        }
        tap(p.binding.tvEarnRewards)
        started("/app/rewards")
        tap(p.binding.tvSetting)
        assertEquals("ProfilePage", started("/app/settings").getStringExtra("page_from"))
        tap(p.binding.tvHistory)
        started("/app/myList").let {
            // History opens My List on its second page, index 1.
            assertEquals(1, it.getIntExtra("current_nav_position", 0))
            assertEquals("ProfilePage", it.getStringExtra("page_from"))
        }
    }

    @Test
    fun feedbackWritesAMailWithTheUserAndVersion() {
        val p = profile()
        // With no paths, clearStarted only drains, since the mail chooser is not an ARouter route.
        clearStarted()
        tap(p.binding.tvFeedback)
        idle()
        val chooser = shadowOf(TestApp.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail travels inside the chooser as EXTRA_INTENT; its subject joins the user id and
        // the app version.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals("Feedback-${UserManager.getUserId()}-version-1.1.9-Android", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.contains("contact@support.example"))
    }
}
