/*
 * Checks the About screen against the test server. After a tourist login it opens the about route,
 * reads the shown version and waits for the update row to stay hidden. It then taps the website
 * and follow rows and checks which link each one launches. Both links get a browser activity that
 * can resolve them first, so their view intents can start under Robolectric and be read back as
 * started activities.
 */
package com.renrivan.tallflix.view.settings.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.view.ScreenHelp.open
import com.renrivan.tallflix.view.ScreenHelp.touristLogin
import com.renrivan.tallflix.view.ScreenHelp.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutAppActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Test
    fun showsTheVersionTheServersUpdateAnswerAndOpensTheWebsiteAndPage() {
        touristLogin()
        // a browser on the phone, for the links
        listOf("https://www.shortvideo.example/", "https://www.facebook.com/example-page/").forEach {
            // Each exact URL is given its own ACTION_VIEW handler, so a resolve check on either
            // view intent finds an activity. The URLs asserted below must match these strings.
            shadowOf(TestApp.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(it)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        }
        val about = open("/app/aboutApp") as AboutAppActivity
        assertEquals("Version 1.1.9", about.binding.tvAppVersion.text.toString())
        // the server's newest version is this one: no update row
        waitFor { about.binding.clUpdate.visibility == View.GONE }
        click(about.binding.clWebsite)
        // nextStartedActivity takes the recorded start off the list, so the second assertion sees
        // only the intent from the follow tap.
        assertEquals("https://www.shortvideo.example/", shadowOf(TestApp.app).nextStartedActivity.dataString)
        click(about.binding.tvFollowUs)
        assertEquals("https://www.facebook.com/example-page/", shadowOf(TestApp.app).nextStartedActivity.dataString)
    }
}
