/*
 * Robolectric tests of the in-app web page, opened the way the app opens it and driven across the
 * JavaScript bridge from the page's side. A call goes in through the interface the web view
 * registers as AndroidJsBridge. The reply is read back from the last JavaScript the native side
 * evaluated, so call and lastMessage work as a pair and see only the latest message. The tests
 * cover the session handed to the page, login started from the page, notification state and
 * settings, and going back.
 */
package com.renrivan.tallflix.view.webview.view

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.http.Urls
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.http.H5Urls
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import com.renrivan.tallflix.view.ScreenHelp.waitFor
import com.renrivan.tallflix.view.login.view.ThirdLoginActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WebBaseActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /** The app's own way into the web page, with the activity kept under control for pause and resume. */
    private fun page(url: String, title: String? = null): ActivityController<WebBaseActivity> {
        // The session the page later asks for comes from this login, so it has to come before the
        // page starts.
        touristLogin()
        WebBaseActivity.toH5(url, title)
        // toH5 only starts an intent; building the activity from that intent gives it exactly what
        // the app put in.
        val started = shadowOf(TestApp.app).nextStartedActivity
        return Robolectric.buildActivity(WebBaseActivity::class.java, started).setup()
    }

    private val WebBaseActivity.web get() = binding.webView

    /** The last message the native side sent to the page. */
    private fun WebBaseActivity.lastMessage(): JSONObject? {
        val js = shadowOf(web).lastEvaluatedJavascript ?: return null
        // Native messages are sent by evaluating a call of _handleMessageFromNative with the
        // message as a quoted, escaped JSON string; the group keeps that literal, quotes included.
        val quoted = Regex("_handleMessageFromNative\\((.*)\\);$").find(js)?.groupValues?.get(1) ?: return null
        // Set as the value of a field, the literal is unescaped by JSONObject, and the string it
        // gives is then parsed as the message, so "{\"a\":1}" becomes {"a":1}.
        return JSONObject(JSONObject("{\"m\":$quoted}").getString("m"))
    }

    /** The page calls a native handler across the bridge; returns the answer the page gets. */
    private fun WebBaseActivity.call(handler: String): JSONObject? {
        val bridge = shadowOf(web).getJavascriptInterface("AndroidJsBridge") as BridgeWebView.JsInterface
        bridge.send(JSONObject().put("handlerName", handler).put("data", "").put("callbackId", "cb_$handler").toString())
        // Handlers answer through the main looper, so it is run to idle before the reply is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Null unless the last message answers this very call, so a handler that replies later or
        // not at all gives null.
        return lastMessage()?.takeIf { it.optString("responseId") == "cb_$handler" }?.let { JSONObject(it.getString("responseData")) }
    }

    @Test
    fun loadsTheServersH5PageAndGivesItTheSession() {
        val web = page(H5Urls.H5_QA, "Q&A").get()
        assertEquals("${System.getProperty("TEST_BASE_URL")}/QA.html", shadowOf(web.web).lastLoadedUrl)
        assertEquals("${Urls.H5_URL}QA.html", shadowOf(web.web).lastLoadedUrl)
        assertEquals("Q&A", web.binding.titleBar.binding.tvBaseTitle.text.toString())
        assertTrue(web.binding.flLottieView.visibility == View.VISIBLE)
        shadowOf(web.web).performSuccessfulPageLoadClientCallbacks()
        TestApp.settle(web, 200)
        val session = web.call("sd_GetAccessToken")!!
        assertEquals(UserManager.getAuthorization(), session.getString("accessToken"))
        assertEquals(UserManager.getUserId(), session.getString("userId"))
        assertEquals(0, session.getInt("isLogin"))
        web.call("sd_CancelLoading")
        assertFalse(web.binding.flLottieView.visibility == View.VISIBLE)
    }

    @Test
    fun loginFromThePageAnswersOnceSignedIn() {
        val web = page(H5Urls.H5_QA).get()
        // The login handler answers nothing at once; it opens the login screen and replies only
        // after sign-in.
        assertEquals(null, web.call("sd_LoginView"))
        val login = TestApp.settle(web, 300) as ThirdLoginActivity
        assertEquals("RewardsPage", login.pageFrom)
        login.binding.clGoogle.performClick()
        val started = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
            Intent(started.intent).putExtra(AccountManager.KEY_ACCOUNT_NAME, "web@mail.example"))
        waitFor { login.isFinishing }
        val answer = web.lastMessage()!!
        assertEquals("cb_sd_LoginView", answer.getString("responseId"))
        val session = JSONObject(answer.getString("responseData"))
        assertEquals(UserManager.getUserId(), session.getString("userId"))
        assertEquals(1, session.getInt("isLogin"))
    }

    @Test
    fun notificationStateAndSettingsReachThePage() {
        val controller = page(H5Urls.H5_QA)
        val web = controller.get()
        // The page first reads open = 1; with notifications then turned off, the resume below must
        // report 0.
        assertEquals(1, web.call("sd_NotificationPermission")!!.getInt("open"))
        shadowOf(TestApp.app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        web.call("sd_NotificationSet")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(TestApp.app).nextStartedActivity.action)
        // Back from settings, the activity pushes the state to the page unasked, as a
        // sd_RefreshWebNotification message.
        controller.pause().resume()
        TestApp.settle(web, 200)
        val refresh = web.lastMessage()!!
        assertEquals("sd_RefreshWebNotification", refresh.getString("handlerName"))
        assertEquals(0, JSONObject(refresh.getString("data")).getInt("open"))
    }

    @Test
    fun backGoesThroughTheHistoryThenTheBridgeClosesThePage() {
        val web = page(H5Urls.H5_PRIVACY_POLICY).get()
        // Two history entries give the web view a page to go back to, so system back steps back in
        // the page instead of closing it.
        shadowOf(web.web).pushEntryToHistory(H5Urls.H5_PRIVACY_POLICY)
        shadowOf(web.web).pushEntryToHistory(H5Urls.H5_TERMS_OF_SERVICE)
        web.onBackPressed()
        assertEquals(1, shadowOf(web.web).goBackInvocations)
        assertFalse(web.isFinishing)
        web.call("sd_BackView")
        assertTrue(web.isFinishing)
    }
}
