package com.renrivan.tallflix.view.splash

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.USER_BEAN_KEY
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.view.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        private lateinit var baseUrl: String

        @JvmStatic
        @BeforeClass
        fun server() {
            baseUrl = TestApp.startServer()
        }
    }

    @Before
    fun noUser() {
        UserManager.userBean = null
    }

    /** The server's answer code for the balance asked with [token]. */
    private fun balanceCode(token: String?): Int {
        val c = URL("$baseUrl/api/v1/userapp/userwallet/balance").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["code"].asInt
    }

    /** What the Application does at a new start: the user is read back from storage. */
    private fun restart() {
        UserManager.userBean = null
        UserManager.getUserData()
    }

    @Test
    fun firstStartLogsInAsTouristAndShowsHome() {
        val shown = TestApp.settle(TestApp.launch())

        assertTrue(shown is HomeActivity)
        val saved = GsonUtils.fromJson(MMKVUtils.getString(USER_BEAN_KEY, ""), com.renrivan.tallflix.base.model.bean.UserRes::class.java)
        assertTrue(saved.isAnonymous)
        assertEquals(200, balanceCode(saved.accessToken))
        // the later calls carried the token: the balance needs it, and the profile shows the user's id
        assertTrue(UserManager.balanceBean != null)
        assertTrue(TestApp.texts(shown).contains("UID: ${saved.userId}"))
    }

    @Test
    fun secondStartKeepsTheSavedUserAndRefreshesAnExpiredToken() {
        TestApp.settle(TestApp.launch())
        val first = UserManager.getUserData()!!

        restart()
        assertTrue(TestApp.settle(TestApp.launch()) is HomeActivity)
        assertEquals(first.userId, UserManager.userBean?.userId)
        assertEquals(first.accessToken, UserManager.getAuthorization())

        // the stored token expired two days ago: the start refreshes it before going home
        UserManager.userBean!!.expiredTime = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L
        MMKVUtils.putString(USER_BEAN_KEY, GsonUtils.toJson(UserManager.userBean))
        restart()
        assertTrue(TestApp.settle(TestApp.launch()) is HomeActivity)
        val refreshed = UserManager.getUserData()!!
        assertEquals(first.userId, refreshed.userId)
        assertNotEquals(first.accessToken, refreshed.accessToken)
        assertEquals(200, balanceCode(refreshed.accessToken))
        assertTrue(refreshed.expiredTime > System.currentTimeMillis())
        assertTrue(!UserManager.isLoginExpiredTime)
    }
}
