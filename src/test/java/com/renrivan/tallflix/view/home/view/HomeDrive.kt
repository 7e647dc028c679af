package com.renrivan.tallflix.view.home.view

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the home screens from the app's start, for the tests of view/home. */
object HomeDrive {

    /** The app's start, tourist login, then Home. */
    fun start(): HomeActivity {
        UserManager.userBean = null
        return TestApp.settle(TestApp.launch()) as HomeActivity
    }

    /** Ends the activities a test opened, so that their screens stop listening for the next tests. */
    fun destroyAll() {
        com.renrivan.tallflix.base.manager.AppManager.activityStack.toList().forEach {
            runCatching { org.robolectric.android.controller.ActivityController.of(it).pause().stop().destroy() }
        }
        idle()
    }

    fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun homeFragment(a: HomeActivity) = a.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    inline fun <reified T> tab(a: HomeActivity): T = homeFragment(a).childFragmentManager.fragments.first { it is T } as T

    /** The class a route opens. */
    fun route(path: String): Class<*> {
        val field = ARouter::class.java.getDeclaredField("routes").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val routes = field.get(ARouter.getInstance()) as MutableMap<String, Class<*>>
        return routes.getValue(path)
    }

    /** Forgets what was started so far, before a click opens one of [paths]. */
    fun clearStarted(vararg paths: String) {
        paths.forEach { route(it) }
        while (shadowOf(TestApp.app).nextStartedActivity != null) Unit
    }

    /** The intent the app started for [path]. */
    fun started(path: String): Intent {
        idle()
        val intent = shadowOf(TestApp.app).nextStartedActivity
        assertNotNull("nothing started for $path", intent)
        assertEquals(route(path).name, intent.component?.className)
        return intent
    }
}
