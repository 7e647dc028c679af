/*
 * Drives the third-party sign-in screen under Robolectric against the server that
 * TestApp.startServer starts once per class. Each case becomes a tourist, opens the login route
 * and clicks a provider button. It then answers the activity that the button started for a result
 * by feeding that activity's own intent back with a result code and optional account extras. The
 * assertions check UserManager's tourist flag and user id, the login event count, the last toast
 * and whether the screen finishes. The profile case reaches the screen from the profile page
 * instead and then checks the name that page shows.
 */
package com.renrivan.tallflix.view.login.view

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.TestApp.lastToast
import com.renrivan.tallflix.view.ScreenHelp.loginEvents
import com.renrivan.tallflix.view.ScreenHelp.open
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import com.renrivan.tallflix.view.ScreenHelp.waitFor
import com.renrivan.tallflix.view.wallet.view.WalletKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThirdLoginActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * Logs in as a tourist first, so every case starts with a tourist user id. The cast fails the
     * test if the route opens a different activity.
     */
    private fun loginScreen(): ThirdLoginActivity {
        touristLogin()
        return open("/app/login") { it.withString("page_from", "ProfilePage") } as ThirdLoginActivity
    }

    /** The sign-in page the button started answers: the started intent comes back as the result. */
    private fun answer(screen: ThirdLoginActivity, requestCode: Int, resultCode: Int, account: String? = null, data: Boolean = true,
                       name: String? = null) {
        // Takes the next activity started for result from the Robolectric shadow, so this must run
        // after the click. The assertion checks that the button used the expected request code,
        // for example 868 for the Google button here.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(requestCode, started.requestCode)
        // With data false the result intent is null, so the provider returns nothing. Otherwise a
        // copy of the started intent carries the account name and display name, and either of them
        // may be null.
        val result = if (data) Intent(started.intent).putExtra(AccountManager.KEY_ACCOUNT_NAME, account).putExtra("displayName", name) else null
        shadowOf(screen).receiveResult(started.intent, resultCode, result)
    }

    private fun signsIn(button: (ThirdLoginActivity) -> android.view.View, requestCode: Int) {
        val screen = loginScreen()
        val tourist = UserManager.getUserId()
        // loginEvents returns a counter that is read at the end, so exactly one login event must
        // be raised between here and the final assertion.
        val events = loginEvents()
        click(button(screen))
        answer(screen, requestCode, Activity.RESULT_OK, "ann.$requestCode@mail.example")
        // Sign-in finishes asynchronously. Waiting for the screen to finish ensures the
        // UserManager checks below see the final state.
        waitFor { screen.isFinishing }
        assertFalse(UserManager.isTourist)
        // the server made the tourist this signed-in user
        assertEquals(tourist, UserManager.getUserId())
        assertEquals(1, events())
    }

    @Test
    fun googleSignsTheTouristIn() = signsIn({ it.binding.clGoogle }, 868)

    @Test
    fun facebookSignsTheTouristIn() = signsIn({ it.binding.clFacebook }, 64206)

    @Test
    fun googleCancelAndFailureKeepTheTourist() {
        val screen = loginScreen()
        click(screen.binding.clGoogle)
        answer(screen, 868, Activity.RESULT_CANCELED, data = false)
        waitFor { lastToast() == screen.getString(R.string.app_login_cancel) }
        click(screen.binding.clGoogle)
        // The second attempt answers RESULT_OK with an unrelated intent that has no account name.
        // This must take the failure path, not sign the user in.
        val started = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent("other"))
        waitFor { lastToast() == screen.getString(R.string.app_login_failed) }
        assertTrue(UserManager.isTourist)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun facebookCancelAndErrorKeepTheTourist() {
        val screen = loginScreen()
        click(screen.binding.clFacebook)
        // Unlike the Google cancel, this cancel still carries a result intent (data defaults to
        // true) with a null account, and it must still count as a cancel.
        answer(screen, 64206, Activity.RESULT_CANCELED)
        waitFor { lastToast() == screen.getString(R.string.app_login_cancel) }
        click(screen.binding.clFacebook)
        // RESULT_FIRST_USER is neither OK nor CANCELED, so it must lead to the failed toast and
        // leave the tourist in place.
        answer(screen, 64206, Activity.RESULT_FIRST_USER)
        waitFor { lastToast() == screen.getString(R.string.app_login_failed) }
        assertTrue(UserManager.isTourist)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun afterAGoogleSignInProfileShowsTheAccountsName() {
        WalletKit.newDevice()
        val home = WalletKit.profile()
        // Starts the app as a new device, then taps the profile's top area. That tap must open the
        // login screen, or the cast fails.
        val screen = WalletKit.tap(home, R.id.cl_top, 1000) as ThirdLoginActivity
        click(screen.binding.clGoogle)
        answer(screen, 868, Activity.RESULT_OK, "ann@mail.example", name = "Ann Lee")
        waitFor { screen.isFinishing }
        // After the login screen finishes, the profile is settled again so the displayName extra
        // "Ann Lee" can reach tv_username.
        TestApp.settle(home, 1000)
        assertEquals("Ann Lee", home.findViewById<TextView>(R.id.tv_username)!!.text.toString())
    }

    @Test
    fun backClosesTheScreen() {
        val screen = loginScreen()
        click(screen.binding.ivBack)
        assertTrue(screen.isFinishing)
    }
}
