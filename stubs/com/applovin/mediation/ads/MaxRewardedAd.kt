// Stand-in for AppLovin MAX's rewarded ad (com.applovin.mediation.ads.MaxRewardedAd): no ad network can be
// reached here, so an ad "loads" at once and "shows" nothing on screen. loadAd posts onAdLoaded on the main
// looper; showAd posts onAdDisplayed, onUserRewarded and onAdHidden, in that order. An empty ad unit id fails
// to load (onAdLoadFailed), which is how a test reaches the failure path. Revenue is 0: nothing was paid.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd private constructor(private val adUnitId: String) {
    private class Ad(
        override val adUnitId: String,
        override val creativeId: String,
        override var placement: String = "",
        override val revenue: Double = 0.0,
    ) : MaxAd

    private class Error(override val code: Int, override val message: String) : MaxError

    private object DefaultReward : MaxReward {
        override val label = ""
        override val amount = 0
    }

    private var listener: MaxRewardedAdListener? = null
    private var loading = false
    private var loaded: Ad? = null
    private var loads = 0
    private var destroyed = false

    val isReady: Boolean get() = loaded != null

    fun setListener(listener: MaxRewardedAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        if (destroyed || loading || loaded != null) return
        loading = true
        post {
            loading = false
            if (adUnitId.isEmpty()) {
                listener?.onAdLoadFailed(adUnitId, Error(-1, "Ad unit id is empty"))
                return@post
            }
            val ad = Ad(adUnitId, "$adUnitId-${++loads}")
            loaded = ad
            listener?.onAdLoaded(ad)
        }
    }

    fun showAd(placement: String, activity: Activity) {
        val ad = loaded ?: return
        loaded = null
        ad.placement = placement
        post {
            listener?.onAdDisplayed(ad)
            listener?.onUserRewarded(ad, DefaultReward)
            listener?.onAdHidden(ad)
        }
    }

    fun destroy() {
        destroyed = true
        listener = null
        loaded = null
        instances.remove(adUnitId, this)
    }

    // Whatever is still queued when the ad is destroyed is dropped.
    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { if (!destroyed) block() }
    }

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, context: Context): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
