/*
 * Drives the account deletion flow for a tourist. The confirm button stays disabled until a
 * countdown runs out, and it also needs the agreement ticked and a confirm dialog accepted before
 * the account goes. The first test checks that deletion replaces the user with a fresh tourist,
 * fires one login event and lands on the result page. The second checks the two refusals, a
 * missing agreement and a VIP identity, each shown as a toast with no dialog.
 */
package com.renrivan.tallflix.view.settings.view

import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.dialog.ConfirmDialog
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.TestApp.lastToast
import com.renrivan.tallflix.view.ScreenHelp.loginEvents
import com.renrivan.tallflix.view.ScreenHelp.open
import com.renrivan.tallflix.view.ScreenHelp.popup
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountDeleteActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Test
    fun deletesTheAccountAfterTheCountdownAndAgreementThenShowsTheDonePage() {
        touristLogin()
        val deleted = UserManager.getUserId()
        val events = loginEvents()
        val page = open("/app/accountDeletion") as AccountDeleteActivity
        assertFalse(page.binding.tvSure.isEnabled)
        // Settling 10500 ms lets the countdown run out: tvSure is asserted disabled just before
        // and enabled just after.
        TestApp.settle(page, 10500)
        assertTrue(page.binding.tvSure.isEnabled)
        click(page.binding.tvAgree)
        click(page.binding.tvSure)
        click(popup<ConfirmDialog>(page)!!.binding.tvSure)
        val done = TestApp.settle(page, 1500) as AccountDeleteResultActivity
        assertTrue(page.isFinishing)
        // A different user id plus the tourist flag show that the deleted account was replaced by
        // a new tourist login, and events() counts exactly one login notice from it.
        assertNotEquals(deleted, UserManager.getUserId())
        assertTrue(UserManager.isTourist)
        assertEquals(1, events())
        click(done.binding.tvKnow)
        assertTrue(done.isFinishing)
    }

    @Test
    fun asksForTheAgreementFirstAndRefusesVipAccounts() {
        touristLogin()
        val page = open("/app/accountDeletion") as AccountDeleteActivity
        TestApp.settle(page, 10500)
        click(page.binding.tvSure)
        assertEquals(page.getString(R.string.app_delete_account_select_agree_hint), lastToast())
        assertNull(popup<ConfirmDialog>(page))

        // Setting userIdentity to 1 on the stored bean makes the next opened page treat the user
        // as VIP. That page shows the VIP hint and refuses deletion even with the agreement
        // ticked.
        UserManager.userBean!!.userIdentity = 1
        val vip = open("/app/accountDeletion") as AccountDeleteActivity
        assertEquals(vip.getString(R.string.app_vip_membership_hint), vip.binding.tvVipHint.text.toString())
        TestApp.settle(vip, 10500)
        click(vip.binding.tvAgree)
        click(vip.binding.tvSure)
        assertEquals(vip.getString(R.string.app_vip_delete_account_hint), lastToast())
        assertNull(popup<ConfirmDialog>(vip))
    }
}
