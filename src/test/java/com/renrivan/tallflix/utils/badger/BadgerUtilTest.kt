/*
 * Checks that BadgerUtil's badge counts reach a launcher as broadcasts, and that updates made in
 * quick succession collapse into the last one. A receiver is registered for the badge action,
 * counts are set, and badgeCounts reads the badge_count extra of every broadcast sent with that
 * action.
 */
package com.renrivan.tallflix.utils.badger

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.impl.IntentConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BadgerUtilTest {
    private fun badgeCounts() = shadowOf(TestApp.app).broadcastIntents
        .filter { it.action == IntentConstants.DEFAULT_INTENT_ACTION }.map { it.getIntExtra("badge_count", -1) }

    @Test
    fun countReachesTheLauncherOnceSettledAndIsCleared() {
        // a launcher that takes the badge broadcast
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher"; name = "launcher.BadgeReceiver" } }
        shadowOf(TestApp.app.packageManager).addResolveInfoForIntent(Intent(IntentConstants.DEFAULT_INTENT_ACTION), launcher)

        BadgerUtil.updateBadgerCount(3)
        BadgerUtil.updateBadgerCount(5)
        // Advancing the main looper by 250 ms lets the held-back update go out before the next
        // count is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        BadgerUtil.updateBadgerCount(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))

        // 3 was replaced within 200 ms; 5 shown, then cleared
        assertEquals(listOf(5, 0), badgeCounts())
        assertEquals(TestApp.app.packageName, shadowOf(TestApp.app).broadcastIntents.last().getStringExtra("badge_count_package_name"))
    }
}
