/*
 * Checks that the test tool stores a server choice, clears the saved user, finishes and kills the
 * process. It also checks that the next Application start reads the stored choice into Urls.
 * Because the tool exits, the tap runs under a security manager that turns an exit call into an
 * exception. The finally block restores the stored keys and the Urls fields so that later tests
 * keep the test server.
 */
package com.renrivan.tallflix.view.settings.view

import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.http.Urls
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.view.ScreenHelp.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class TestToolActivityTest {

    /** The tool ends the process after saving; here the JVM of the tests must live on. */
    private fun withoutExit(block: () -> Unit) {
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            // Throwing here stops any exit call before the JVM ends. checkPermission above allows
            // everything else, so installing this manager blocks nothing but exit.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            block()
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
    }

    @Test
    fun storesTheServerSettingThatTheNextStartReads() {
        val base = Urls.BASE_URL
        val h5 = Urls.H5_URL
        val tool = open("/app/testTool") as TestToolActivity
        assertEquals("Current Url : $base", tool.binding.tvCurrent.text.toString())
        try {
            withoutExit { click(tool.binding.tvTest) }
            assertEquals("https://test-api.app.example", MMKVUtils.getString("TEST_BASE_URL", null))
            // An empty USER_BEAN_KEY shows the saved user was cleared, so the next start cannot
            // reuse a session made against the old server.
            assertEquals("", MMKVUtils.getString("USER_BEAN_KEY", null))
            assertTrue(tool.isFinishing)
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
            // the next start of the app
            TestApp.app.onCreate()
            assertEquals("https://test-api.app.example", Urls.BASE_URL)
            assertEquals("https://test-h5c.app.example/", Urls.H5_URL)
        } finally {
            MMKVUtils.remove("TEST_BASE_URL")
            MMKVUtils.remove("TEST_H5_BASE_URL")
            Urls.BASE_URL = base
            Urls.H5_URL = h5
        }
    }
}
