/*
 * Keeps one AppLovin MAX rewarded ad for the whole app: it creates and loads the ad, shows it on
 * request, reloads it after each display, hide, reward or display failure, and retries failed
 * loads with exponential backoff. initApplovin must set isInitialized and setIdId must supply the
 * ad unit id before initRewardedAd builds the ad. showAd stores the caller's OnAdListener. When no
 * ad is ready, it starts a load and posts a 3-second timeout to a main-thread Handler, and
 * onAdLoaded cancels that timeout. A reward sends a ViewAdReportReq on MainScope, and a successful
 * report notifies the listener and drops it.
 */
package com.renrivan.tallflix.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.http.request
import com.renrivan.tallflix.base.manager.AppManager
import com.renrivan.tallflix.base.model.req.ViewAdReportReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * All fields are singleton state shared by every caller, and only one adListener is held at a
 * time, so a second showAd replaces the first caller's listener.
 */
object RewardedAdManager {
    // 加载超时消息
    private const val LOADING_TIMEOUT = 1

    // 主线程协程作用域
    private val scope: CoroutineScope = MainScope()

    /**
     * Null until initRewardedAd succeeds and again after onDestroy; showAd treats null as a reason
     * to rebuild the ad.
     */
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Set when the ad is displayed and sent as the view time in the reward report.
     */
    private var showTime: Long = 0

    // 初始化状态
    var isInitialized: Boolean = false

    /**
     * Holds the last placement passed to showAd; the reward report falls back to the ad's own
     * placement when this is empty.
     */
    private var mPlacement = ""

    private var adListener: OnAdListener? = null

    /**
     * Ad unit id used by getInstance; onDestroy only rebuilds the ad when this is non-empty.
     */
    private var adId = ""

    // 是否正在加载广告
    private var isLoading = false

    // 是否加载失败
    var isLoadFailed = false

    fun setIdId(adId: String) {
        this.adId = adId
    }

    fun initApplovin() {
        // The flag is set before SDK init, so repeated calls do nothing, even if init did not
        // finish.
        if (isInitialized) return
        isInitialized = true
        BaseApplication.instance.initApplovin()
        LiveEventBus.get<Boolean>("APPLOVIN_INITIALIZED_SUCCESS").postDelay(true, 150)
    }

    // 重试次数
    private var retryAttempt = 0

    // 主线程Handler，处理加载超时
    private val handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Clearing isLoading stops a late onAdLoaded from calling loadingSuccess, and
                    // nulling the listener ends callbacks for this request.
                    LOADING_TIMEOUT -> runCatching {
                        isLoading = false
                        ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_ad_load_failed))
                        adListener?.onLoadingTimeOut()
                        adListener = null
                    }
                }
            }
        }
    }

    fun initRewardedAd(context: Context) {
        runCatching {
            // Calling this again reattaches the shared listener and starts a fresh load.
            rewardedAd = MaxRewardedAd.getInstance(adId, context).apply {
                setListener(listener)
                loadAd()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun showAd(context: Context, placement: String, listener: OnAdListener) {
        // 初始化检查
        if (!isInitialized) {
            ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_ad_load_failed))
            return
        }

        // The caller's listener is not stored on this path, so the caller gets no callbacks and
        // must call showAd again.
        if (rewardedAd == null) {
            ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_ad_load_failed))
            initRewardedAd(context)
            return
        }
        runCatching {
            this.adListener = listener
            // Drops any pending timeout from an earlier request so it cannot fire for this one.
            handler.removeMessages(LOADING_TIMEOUT)
            if (rewardedAd?.isReady == true) {
                isLoading = false
                mPlacement = placement
                // A context that is not an Activity throws here; runCatching catches the error and
                // only prints it.
                rewardedAd?.showAd(placement, context as Activity)
            } else {
                // If no load finishes within 3000 ms, onLoadingTimeOut fires. A failed load does
                // not cancel this timer, so the caller learns of the failure only through the
                // timeout.
                handler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 3000)
                isLoading = true
                initRewardedAd(context)
                adListener?.onLoading()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    private val listener: MaxRewardedAdListener = object : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // 重置加载失败标志
            isLoadFailed = false
            // 重置重试计数
            retryAttempt = 0

            // 如果有监听器且广告已就绪，触发成功回调
            if (adListener != null) {
                // Only a waiting showAd request (isLoading) is notified; background reloads after
                // a display just reset the counters.
                if (rewardedAd?.isReady == true && isLoading) {
                    isLoading = false
                    handler.removeMessages(LOADING_TIMEOUT)
                    adListener?.loadingSuccess()
                }
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            // Starts loading the next ad while the current one is still on screen.
            showTime = System.currentTimeMillis()
            runCatching {
                rewardedAd?.loadAd()
            }.onFailure {
                it.printStackTrace()
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            runCatching {
                rewardedAd?.loadAd()
            }.onFailure {
                it.printStackTrace()
            }
        }

        override fun onAdLoadFailed(p0: String, p1: MaxError) {
            runCatching {
                // 设置加载失败标志
                isLoadFailed = true

                // 使用重试计数和指数退避
                retryAttempt++
                val delayMillis =
                    TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
                // The delay is 2^min(6, retryAttempt) seconds: attempt 1 waits 2 s, attempt 3
                // waits 8 s, and attempt 6 or later waits 64 s; onAdLoaded resets the count to 0.
                handler.postDelayed({
                    rewardedAd?.loadAd()
                }, delayMillis)
            }.onFailure {
                it.printStackTrace()
            }
        }

        override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
            runCatching {
                rewardedAd?.loadAd()
            }.onFailure {
                it.printStackTrace()
            }
        }

        override fun onAdClicked(p0: MaxAd) {}

        override fun onUserRewarded(maxAd: MaxAd, p1: MaxReward) {
            runCatching {
                rewardedAd?.loadAd()
            }.onFailure {
                it.printStackTrace()
            }
            runCatching {
                adListener?.showReportLoading(true)
                var placement: String
                // Falls back to the placement reported by the ad when showAd recorded none.
                if (this@RewardedAdManager.mPlacement.isEmpty()) {
                    placement = maxAd.placement
                } else {
                    placement = this@RewardedAdManager.mPlacement
                }
                // The fields are the fixed type "Reward", unit id, creative id, placement, display
                // time and revenue.
                val req = ViewAdReportReq(
                    "Reward",
                    maxAd.adUnitId,
                    maxAd.creativeId,
                    placement,
                    showTime,
                    maxAd.revenue
                )
                viewAdReport(req)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private fun viewAdReport(req: ViewAdReportReq) {
        scope.launch {
            request({
                apiService.viewAdReport(req)
            }, {
                // Clearing the listener after a successful report keeps later events from reaching
                // this caller.
                adListener?.onAdRevenuePaid(req.creativeIdentifier.orEmpty())
                adListener = null
            }, {
                adListener?.showReportLoading(false)
            }, true)
        }
    }

    /**
     * 销毁
     */
    fun onDestroy(isHomeActivity: Boolean = false) {
        runCatching {
            // Clears the timeout and any pending backoff retries, even when the SDK was never
            // initialized.
            handler.removeCallbacksAndMessages(null)

            // 只有在已初始化的情况下才销毁广告
            if (!isInitialized) return

            adListener = null
            // Destroys the ad before detaching the listener and dropping the reference, so the
            // next showAd rebuilds it.
            rewardedAd?.destroy()
            rewardedAd?.setListener(null)
            rewardedAd = null
            //重新加载
            if (isHomeActivity) return

            // Unless called for the home activity, this rebuilds and preloads the ad on the home
            // activity.
            AppManager.instance.homeActivity?.let {
                if (adId.isNotEmpty()) {
                    initRewardedAd(it)
                }
            }
        }
    }

    /**
     * Callbacks arrive in this order: onLoading, then loadingSuccess or onLoadingTimeOut; on
     * reward comes showReportLoading(true), then onAdRevenuePaid after the report succeeds.
     */
    interface OnAdListener {
        fun showReportLoading(isShow: Boolean)

        fun onLoading()

        fun loadingSuccess()

        fun onAdRevenuePaid(creativeIdentifier: String)

        fun onLoadingTimeOut()
    }
}
