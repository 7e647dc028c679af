/*
 * Exercises each row of the settings screen opened from the profile page: cache size and clearing,
 * the auto-unlock switch, notifications, the terms and privacy pages, account switching, log-out,
 * and the watch mode, about and deletion pages. The settings() helper logs in and opens the route,
 * so every test starts from the same fresh screen. Checks reach past the UI into storage, recorded
 * intents and, for log-out, a direct HTTP call that shows the server refusing the old token.
 */
package com.renrivan.tallflix.view.settings.view

import android.provider.Settings
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.http.Urls
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.dialog.ConfirmDialog
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.view.ScreenHelp.loginEvents
import com.renrivan.tallflix.view.ScreenHelp.open
import com.renrivan.tallflix.view.ScreenHelp.popup
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import com.renrivan.tallflix.view.ScreenHelp.waitFor
import com.renrivan.tallflix.view.login.view.ThirdLoginActivity
import com.renrivan.tallflix.view.webview.view.WebBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * The tourist login comes first because later tests read UserManager's user id and token. The
     * page_from extra carries the profile page's value.
     */
    private fun settings(): SettingActivity {
        touristLogin()
        return open("/app/settings") { it.withString("page_from", "ProfilePage") } as SettingActivity
    }

    @Test
    fun showsVersionAndCacheSizeAndClearsTheCache() {
        // A 4096-byte file under cacheDir/video_cache gives the cache a size above zero, so the
        // wait below can tell a real KB figure from the cleared 0KB.
        val cache = File(TestApp.app.cacheDir, "video_cache").apply { mkdirs(); File(this, "ep1.ts").writeBytes(ByteArray(4096)) }
        val s = settings()
        assertEquals("Version 1.1.9", s.binding.tvVersion.text.toString())
        waitFor { s.binding.tvCacheSize.text.endsWith("KB") && s.binding.tvCacheSize.text.toString() != "0KB" }
        click(s.binding.tvClearCache)
        // The wait needs both the 0KB label and the removal of the whole folder, so it passes only
        // once the clear has reached storage as well as the view.
        waitFor { s.binding.tvCacheSize.text.toString() == "0KB" && !cache.exists() }
    }

    @Test
    fun autoUnlockSwitchStoresTheChoiceForTheUser() {
        val s = settings()
        // The switch starts on. One tap turns it off, and the choice is stored under a key that
        // ends with the user id. The read defaults to true, so an unwritten key would fail the
        // check.
        assertTrue(s.binding.sbAutoUnlock.isChecked)
        click(s.binding.sbAutoUnlock)
        assertFalse(UserManager.isAutoUnlock())
        assertFalse(MMKVUtils.getBoolean("AUTO_UNLOCK_KEY${UserManager.getUserId()}", true))
    }

    @Test
    fun notificationOpensTheSystemNotificationSettings() {
        val s = settings()
        click(s.binding.tvNotification)
        val intent = shadowOf(TestApp.app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(TestApp.app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun termsAndPrivacyOpenTheServersH5Pages() {
        val s = settings()
        click(s.binding.tvTermsService)
        val terms = TestApp.settle(s, 500) as WebBaseActivity
        assertEquals("${Urls.H5_URL}#/terms", shadowOf(terms.binding.webView).lastLoadedUrl)
        // The H5 base starts with the test server's address, so the terms and privacy pages point
        // at the local server.
        assertTrue(Urls.H5_URL.startsWith(System.getProperty("TEST_BASE_URL")!!))
        assertEquals("Terms of Service", terms.binding.titleBar.binding.tvBaseTitle.text.toString())
        click(s.binding.tvPrivacyPolicy)
        val privacy = TestApp.settle(s, 500) as WebBaseActivity
        assertEquals("${Urls.H5_URL}#/privacyPolicy", shadowOf(privacy.binding.webView).lastLoadedUrl)
    }

    @Test
    fun switchAccountAsksThenOpensTheLoginScreen() {
        val s = settings()
        click(s.binding.tvSwitchAccount)
        val dialog = popup<ConfirmDialog>(s)!!
        assertEquals(s.getString(com.renrivan.tallflix.R.string.app_switch_confirmation_hint), dialog.binding.tvContent.text.toString())
        click(dialog.binding.tvSure)
        val login = TestApp.settle(s, 500) as ThirdLoginActivity
        // The login screen is told it came from the settings page, which is a different value from
        // the page_from given to settings().
        assertEquals("SettingsPage", login.pageFrom)
    }

    @Test
    fun logOutEndsTheSessionOnTheServerAndComesBackAsATourist() {
        val s = settings()
        val before = UserManager.userBean!!
        val events = loginEvents()
        click(s.binding.tvLogOut)
        click(popup<ConfirmDialog>(s)!!.binding.tvSure)
        waitFor { s.isFinishing }
        val after = UserManager.userBean!!
        // A new access token, the tourist flag and a single login event show that log-out signed
        // in again as a tourist, and the stored user bean holds the new token.
        assertNotEquals(before.accessToken, after.accessToken)
        assertTrue(UserManager.isTourist)
        assertEquals(1, events())
        assertTrue(MMKVUtils.getString("USER_BEAN_KEY", "")!!.contains(after.accessToken!!))
        // the server no longer takes the old session's token
        val old = URL("${System.getProperty("TEST_BASE_URL")}/api/v1/userapp/userwallet/balance").openConnection() as HttpURLConnection
        old.setRequestProperty("Authorization", "Bearer ${before.accessToken}")
        // Reading inputStream requires a success HTTP status, so the refusal is found as a code of
        // 401 inside the response body.
        assertTrue(old.inputStream.readBytes().toString(Charsets.UTF_8).contains("\"code\":401"))
    }

    @Test
    fun watchModeAboutAndDeleteAccountOpenTheirPages() {
        val s = settings()
        click(s.binding.tvWatchMode)
        assertTrue(TestApp.settle(s, 300) is TeenModeActivity)
        click(s.binding.tvAboutApp)
        assertTrue(TestApp.settle(s, 300) is AboutAppActivity)
        click(s.binding.tvDeleteAccount)
        assertTrue(TestApp.settle(s, 300) is AccountDeleteActivity)
    }
}
