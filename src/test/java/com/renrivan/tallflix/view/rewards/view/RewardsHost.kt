package com.renrivan.tallflix.view.rewards.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.manager.ParseRouteManager
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.view.rewards.adapter.EarnBonusEnterAdapter
import com.renrivan.tallflix.view.rewards.adapter.RewardsBonusAdapter
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** What the rewards tests share: a new user from the start, the rewards page opened by its link, taps and reads. */
object RewardsHost {

    /**
     * A new device (so the start logs in a new tourist on the server stand-in) with the ads not yet started. The
     * rewarded ad unit is the one the server's ad config names: the home page hands it to RewardedAdManager.
     */
    fun newUser() {
        DeviceManager.cid = UUID.randomUUID().toString()
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        RewardedAdManager.onDestroy(true)
        RewardedAdManager.isInitialized = false
        RewardedAdManager.setIdId("reward-unit-1")
        MMKVUtils.putLong("TASK_AD_COUNTDOWN_TIME", 0L)
    }

    /** From the start, the check-in link (tallflix:///checkin) as a push brings it. */
    fun openRewards(): Activity {
        val start = TestApp.settle(TestApp.launch(), 1500)
        ParseRouteManager.dealPushUrl("tallflix:///checkin")
        return until(start) { it is RewardsActivity && text(it, "Bind your email") != null }
    }

    /** Settles half a second at a time until [done] holds (server answers come on other threads), at most [maxMs]. */
    fun until(a: Activity, maxMs: Long = 8000, done: (Activity) -> Boolean): Activity {
        var top = TestApp.settle(a, 500)
        var left = maxMs - 500
        while (left > 0 && !done(top)) {
            top = TestApp.settle(top, 500)
            left -= 500
        }
        return top
    }

    fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (!v.isShown) return out
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }

    /** The topmost shown text view whose text starts with [prefix]. */
    fun text(a: Activity, prefix: String): TextView? =
        views(a.window.decorView).filterIsInstance<TextView>().lastOrNull { it.text.toString().startsWith(prefix) }

    fun texts(a: Activity) = TestApp.texts(a)

    fun tap(v: View) = TestApp.tap(v)

    fun tap(a: Activity, prefix: String) = tap(text(a, prefix) ?: error("No '$prefix' in ${texts(a)}"))

    /** The Go/Claim button of the task row whose content starts with [content]. */
    fun taskButton(a: Activity, content: String): TextView =
        (text(a, content)?.parent as? View)?.findViewById(R.id.tv_go) ?: error("No task '$content' in ${texts(a)}")

    private fun list(a: Activity) = views(a.window.decorView).filterIsInstance<RecyclerView>().first()

    private fun holders(a: Activity) = list(a).let { rv -> (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) } }

    /** The bonus shown at the top of the rewards page. */
    fun bonus(a: Activity): Int =
        holders(a).filterIsInstance<RewardsBonusAdapter.BonusHolder>().first().binding.tvBonus.text.toString().toInt()

    fun openLuckyBonus(rewards: Activity): Activity {
        tap(holders(rewards).filterIsInstance<EarnBonusEnterAdapter.TitleHolder>().first().itemView)
        return until(rewards) {
            it is LuckyBonusActivity && (text(it, "Free Draw") != null || it.findViewById<View>(R.id.tv_come_tomorrow)?.isShown == true)
        }
    }

    /** The intent of the page the app asked the router for. */
    fun requested(path: String): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(TestApp.app).nextStartedActivity ?: error("no request for $path")
    }
}
