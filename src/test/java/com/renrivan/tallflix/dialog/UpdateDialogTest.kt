/*
 * Launches the app to HomeActivity against the test server and checks update prompts there. The
 * start's own version check shows no dialog; an optional update closes and clears the
 * DialogShowManager flag, and a forced one has no close button, survives back and opens the store
 * listing.
 */
package com.renrivan.tallflix.dialog

import android.view.KeyEvent
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.manager.DialogShowManager
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.view.ScreenHelp.popup
import com.renrivan.tallflix.view.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    private fun home(): HomeActivity {
        // The session is process-wide, so it is cleared for each launch; the cast fails if the
        // start does not end on HomeActivity.
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        return TestApp.settle(TestApp.launch()) as HomeActivity
    }

    @Test
    fun startsCheckFindsTheAppCurrentAndShowsNoUpdate() {
        // the server's latest version is the one the app sends (x-appversion)
        val home = home()
        assertNull(popup<UpdateDialog>(home))
        assertFalse(DialogShowManager.isUpdateDialogShow())
    }

    @Test
    fun optionalUpdateClosesAndForcedUpdateStaysAndOpensTheStore() {
        val home = home()
        UpdateDialog.show(home, UpdateVersionRes(true, "1.2.0", 0, content = "Faster start"))
        TestApp.settle(home, 500)
        val optional = popup<UpdateDialog>(home)!!
        assertEquals("1.2.0", optional.binding.tvVersion.text.toString())
        assertTrue(DialogShowManager.isUpdateDialogShow())
        click(optional.binding.ivClose)
        TestApp.settle(home, 1000)
        assertNull(popup<UpdateDialog>(home))
        assertFalse(DialogShowManager.isUpdateDialogShow())

        UpdateDialog.show(home, UpdateVersionRes(true, "2.0.0", 1))
        TestApp.settle(home, 500)
        val forced = popup<UpdateDialog>(home)!!
        assertFalse(forced.binding.ivClose.isShown)
        // Back is sent as a raw key-up on the decor view, not through the dispatcher.
        home.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        TestApp.settle(home, 500)
        assertTrue(popup<UpdateDialog>(home) != null)
        click(forced.binding.tvUpdate)
        // The store intent's data is the market details URI for the app's own package.
        assertEquals("market://details?id=${TestApp.app.packageName}", shadowOf(TestApp.app).nextStartedActivity?.dataString)
    }
}
