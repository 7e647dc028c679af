package com.renrivan.tallflix

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.manager.DeepLinkManager
import com.renrivan.tallflix.base.ext.lastClickTime
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The host's part for tests and the start command: one server stand-in for the whole JVM, the setting
 * that the app's start reads pointed at it, and the activities the app starts brought up as Android would.
 */
object TestApp {

    lateinit var server: StubServer

    /** Starts the server stand-in once; BaseApplication reads TEST_BASE_URL/TEST_H5_BASE_URL at its start. */
    @JvmStatic
    fun startServer(): String {
        System.getProperty("TEST_BASE_URL")?.let { return it }
        server = StubServer.start()
        System.setProperty("TEST_BASE_URL", server.baseUrl)
        System.setProperty("TEST_H5_BASE_URL", server.baseUrl + "/")
        return server.baseUrl
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Starts the launcher activity from the manifest on a phone that is online, then follows what the app opens. */
    fun launch(): Activity {
        online()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return settle(start(intent))
    }

    /** The phone is online: the active network has internet. */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper for [millis] of app time, waiting for the server's answers, and brings up each
     *  activity the app starts; returns the activity on top. */
    fun settle(from: Activity, millis: Long = 3000): Activity {
        var top = from
        var left = millis
        while (left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.packageName == app.packageName) top = start(next)
            }
        }
        return top
    }

    /** The texts a person sees on the activity. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** A tap as a person makes it: the app drops a tap within 500 ms of the last one, and a person's come further apart. */
    fun tap(v: View) {
        lastClickTime = 0L
        v.performClick()
    }

    /** The text of the last toast shown (the app's toasts put their text in the toast's own view). */
    fun lastToast(): String? {
        fun text(v: View?): String? = when (v) {
            is TextView -> v.text?.toString()?.takeIf { it.isNotEmpty() }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { text(v.getChildAt(it)) }
            else -> null
        }
        return text(ShadowToast.getLatestToast()?.view) ?: ShadowToast.getTextOfLatestToast()
    }

    /** A call on the server stand-in with the user's token, as the app sends it; answers the envelope. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(System.getProperty("TEST_BASE_URL") + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer ${UserManager.getAuthorization()}")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** Drops every pending link, so that none is left for the next test's login. */
    fun clearPendingLinks() {
        DeepLinkManager.pushUrl = null
        DeepLinkManager.shareParseBean = null
        DeepLinkManager.mCustomAttributionBean = null
        DeepLinkManager.appsFlyerDeepLinkUrl = null
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
