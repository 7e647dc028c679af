package com.renrivan.tallflix.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.Postcard
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.manager.LoginManager
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the settings, login and web page tests share: a session, opening a route, clicking, waiting. */
object ScreenHelp {

    /** A fresh tourist session through the start's own tourist login, answered by the server stand-in. */
    fun touristLogin() {
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        LoginManager.touristLogin(BaseApplication.instance.fcmToken)
        waitFor { UserManager.userBean != null }
    }

    fun waitFor(millis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Opens the route as the app does (Page) and brings up the activity it starts. */
    fun open(path: String, extras: (Postcard) -> Unit = {}): Activity {
        Page.to(path) { extras(it) }
        val started = shadowOf(TestApp.app).nextStartedActivity ?: error("nothing started for $path")
        return TestApp.settle(TestApp.start(started), 1000)
    }

    /** A tap as a person makes it, on a view that takes taps (the app's guard against double taps counts from the last tap). */
    fun click(view: View) {
        check(view.isEnabled && view.isShown) { "$view takes no tap" }
        TestApp.tap(view)
    }

    /** The popup of that type shown over the activity. */
    inline fun <reified T : View> popup(activity: Activity): T? = find(activity.window.decorView, T::class.java)

    fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** Counts the LOGIN_EVENT posts from now on. */
    fun loginEvents(): () -> Int {
        var count = 0
        LiveEventBus.get<Boolean>("LOGIN_EVENT").observeForever { count++ }
        return { count }
    }
}
