/*
 * Drives a lucky-draw wheel screen. initData requests the draw configuration, and the single event
 * observer in createListener writes each reply into the shared configBean before redrawing the
 * button, labels and wheel. A tap on the wheel or the button does one of three things: it starts a
 * draw, offers a rewarded ad that shortens the wait, or opens the top-up page when hasTimes() is
 * false. A draw spins the wheel without end until the result event arrives, then slows onto the
 * winning slice and opens a claim dialog. The click handler, the result and claim events and the
 * countdown all edit configBean in place, so every view update reads it again.
 */
package com.renrivan.tallflix.view.rewards.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.gyf.immersionbar.ImmersionBar
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.model.bean.LotteryConfigRes
import com.renrivan.tallflix.base.model.bean.LotteryRes
import com.renrivan.tallflix.base.model.req.ClaimAdLuckLotteryReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.CountdownTimer
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ActivityLuckyBonusBinding
import com.renrivan.tallflix.dialog.ClaimLuckyBonusDialog
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.view.rewards.vm.LuckyBonusViewModel

@Route(path = "/app/luckyBonus")
class LuckyBonusActivity : BaseActivity<ActivityLuckyBonusBinding>() {

    private val viewModel: LuckyBonusViewModel by viewModels()

    /**
     * Rotation of the wheel container reduced modulo 360, stored on each frame of the endless spin
     * so the stopping animation starts where the wheel actually is.
     */
    private var currentRotationAngle = 0f
    /**
     * The endless spin from startFirstRotateAnimation; it stays null until the first draw, and a
     * failed draw ends it while a successful one cancels it.
     */
    private var rotateStartAnimation: ObjectAnimator? = null
    private var configBean: LotteryConfigRes? = null
    /**
     * One timer shared by every countdown path; startCountDown stops it before starting again, so
     * calls from several places restart it instead of running two.
     */
    private val countdownTimer = CountdownTimer()
    /**
     * Result of the pending draw, set by the result event and cleared once its dialog is shown or
     * its spin is cancelled, so each result opens at most one dialog.
     */
    internal var lotteryRes: LotteryRes? = null

    override fun getViewBinding(): ActivityLuckyBonusBinding {
        return ActivityLuckyBonusBinding.inflate(layoutInflater)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(getNavigationBarColor())
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The refresh layout keeps only its over-scroll bounce; refresh and load-more are switched
        // off.
        binding.srl.setEnableOverScrollDrag(true)
        binding.srl.setEnableRefresh(false)
        binding.srl.setEnableLoadMore(false)
        // Offsets the title bar by the status bar height so it sits below the status bar.
        binding.titleBar.setLayoutParams((binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = getStatusBarHeight()
        })
    }

    override fun initData() {
        // The loading indicator is dismissed when the config event arrives.
        showLoading()
        viewModel.dispatch(LuckyBonusViewModel.UiAction.GetLotteryConfig)
        viewModel.dispatch(LuckyBonusViewModel.UiAction.GetAdGrade)
    }

    override fun createListener() {
        // Retry sends both requests again and shows the content right away; if the config comes
        // back null, the config handler switches back to the no-network layout.
        binding.noNetworkLayout.tvNetworkRefresh.clickNoRepeatListener {
            initData()
            setNoDataStatus(false)
        }

        binding.wheelView.clickNoRepeatListener {
            onClickWheel()
        }

        binding.clLuckDrawBtn.clickNoRepeatListener {
            onClickWheel()
        }

        viewModel.event.observeEvent(this) {
            when (it) {
                is LuckyBonusViewModel.UiEvent.LotteryConfigData -> {
                    dismissLoading()
                    configBean = it.bean
                    // With a null config the no-network layout is shown, and setViewData returns
                    // early.
                    setNoDataStatus(configBean == null)
                    setViewData()
                }

                is LuckyBonusViewModel.UiEvent.LotteryResultData -> {
                    lotteryRes = it.bean
                    // A failed draw undoes what onClickWheel did beforehand: the spin is ended,
                    // the spent chance is returned and the draw unlocked. For example, a
                    // remainNumber that dropped from 2 to 1 on the tap goes back to 2.
                    if (it.bean == null) {
                        ToastUtils.showShort(R.string.app_draw_failed)
                        rotateStartAnimation?.end()
                        configBean?.let { res ->
                            res.lottery = true
                            res.remainNumber += 1
                            countdownTimer.stopCountDown()
                            setBtnStatus()
                        }
                    } else {
                        configBean?.let {res ->
                            val temp = res.nextTime
                            res.nextTime = lotteryRes?.nextTime ?: -1L
                            res.remainNumber = lotteryRes?.remainNumber ?: 0
                            if (temp <= 0 && res.nextTime > 0) {
                                startCountDown()
                            }
                        }

                        // cancel leaves the wheel at its current rotation, where end would jump to
                        // the final value, so the stopping spin continues from
                        // currentRotationAngle without a visible jump.
                        rotateStartAnimation?.cancel()
                        startEndRotateAnimation()
                    }
                }

                is LuckyBonusViewModel.UiEvent.ClaimAdLuckLotteryData -> {
                    dismissLoading()
                    // Reply to a rewarded-ad claim: the server's wait replaces nextTime, and a
                    // wait of zero or less with chances left unlocks the draw at once. A remaining
                    // wait restarts the countdown with the new value; otherwise the timer is
                    // stopped.
                    it.bean?.let { lotteryRes ->
                        configBean?.let { res ->
                            ToastUtils.showShort(getString(R.string.app_reduce_success))
                            res.nextTime = lotteryRes.nextTime
                            if (lotteryRes.nextTime <= 0 && res.hasTimes()) {
                                res.lottery = true
                            }
                            setBtnStatus()
                            if (res.nextTime > 0) {
                                startCountDown()
                            } else {
                                countdownTimer.stopCountDown()
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Routes a tap by state. With chances and the draw unlocked it starts a draw; with chances but
     * a lock it offers an ad only when adReduceTime is positive. With no chances it opens top-up,
     * and a null configBean ignores the tap.
     */
    private fun onClickWheel() {
        val config = configBean ?: return
        if (config.hasTimes()) {
            if (config.lottery) {
                // The request goes out first, and the local state changes before the reply: one
                // chance is spent, the draw is locked and the wait cleared until the result event
                // supplies the server's values.
                viewModel.dispatch(LuckyBonusViewModel.UiAction.GetLotteryResult)
                configBean?.let {
                    it.remainNumber -= 1
                    it.lottery = false
                    it.nextTime = 0L
                }
                setBtnStatus()
                startFirstRotateAnimation()
                startCountDown()
            } else if (config.adReduceTime > 0) {
                // When the ad manager is not initialized, the consent flow runs instead, and the
                // user must tap again to get an ad.
                if(RewardedAdManager.isInitialized) {
                    showRewardedAd("task_draw")
                } else initUMP()
            }
        } else {
            Page.withInfo("/app/topUp") {
                it.withString("page_from", "LuckyRoulettePage")
                it.withInt("payment_channel", 4)
            }
        }
    }

    /**
     * Runs the consent update and, when needed, the consent form before the ad manager is
     * initialized. Initialization is reached from the form callback, from the failure callback and
     * from the direct check after the request.
     */
    private fun initUMP() {
        showLoading()
        // Goes on only when the manager is not initialized; otherwise it shows the load-failure
        // toast and hides the loading indicator.
        if(RewardedAdManager.isInitialized){
            ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.app_ad_load_failed))
            dismissLoading()
            return
        }

        val params = ConsentRequestParameters.Builder().build()
        val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(this)

        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                // The consent update succeeded, so the form is shown if one is required, and ads
                // are initialized once consent allows requests.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
                    dismissLoading()
                    if (consentInformation.canRequestAds()) {
                        RewardedAdManager.initApplovin()
                    }
                }
            },
            {
                // The update failed, but consent stored from an earlier run may still allow ads;
                // when it does not, a toast reports the failure.
                dismissLoading()
                if (consentInformation.canRequestAds()) {
                    RewardedAdManager.initApplovin()
                } else {
                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.app_ad_load_failed2))
                }
            }
        )

        // This check runs right after the request is sent, using stored consent, so a returning
        // user does not wait for the callbacks.
        if (consentInformation.canRequestAds()) {
            RewardedAdManager.initApplovin()
        }
    }

    /**
     * loadingSuccess calls this method again, so an ad that first had to load is shown once it is
     * ready. onAdRevenuePaid sends the claim with the creative identifier, and the reply arrives
     * as the claim event.
     */
    private fun showRewardedAd(placement: String) {
        RewardedAdManager.showAd(this, placement, object : RewardedAdManager.OnAdListener {
            override fun onLoading() {
                showLoading(true)
            }

            override fun loadingSuccess() {
                dismissLoading()
                showRewardedAd(placement)
            }

            override fun onLoadingTimeOut() {
                dismissLoading()
            }

            override fun onAdRevenuePaid(creativeIdentifier: String) {
                viewModel.dispatch(LuckyBonusViewModel.UiAction.ClaimAdLuckLottery(ClaimAdLuckLotteryReq(creativeIdentifier)))
            }

            override fun showReportLoading(isShow: Boolean) {
                if(isShow) showLoading(true) else dismissLoading()
            }
        })
    }

    /**
     * Fills the wheel image, the rule text, the button and the slice labels from configBean; the
     * bundled wheel background shows while the image loads.
     */
    private fun setViewData() {
        val bean = configBean ?: return
        binding.icWheelBg.loadImage(bean.convertImageUrl) {
            placeholder(R.mipmap.ic_wheel_bg)
        }

        if (bean.adReduceTime > 0) {
            binding.tvAddRules.setText(getString(R.string.app_app_luck_rules2))
        } else binding.tvAddRules.setText(getString(R.string.app_app_luck_rules))
        setBtnStatus()
        addBonusTextView()
    }

    /**
     * The button is selected when a draw can be made now or an ad can shorten the wait. The "come
     * tomorrow" label replaces the other two when hasTimes() is false. For example, remainNumber 3
     * with a pending nextTime shows "3", the chances text, then the formatted time in brackets.
     */
    private fun setBtnStatus() {
        val bean = configBean ?: return
        binding.clLuckDrawBtn.visibility = View.VISIBLE
        binding.clLuckDrawBtn.isSelected = (bean.hasTimes() && bean.lottery) || bean.adReduceTime > 0
        binding.tvComeTomorrow.visibility = if (!bean.hasTimes()) View.VISIBLE else View.GONE
        binding.tvFreeLuckDraw.visibility = if (bean.hasTimes()) View.VISIBLE else View.GONE
        binding.tvFreeLuckChances.visibility = if (bean.hasTimes()) View.VISIBLE else View.GONE
        binding.tvFreeLuckChances.isEnabled = (bean.hasTimes() && bean.lottery) || bean.adReduceTime > 0

        if (bean.hasTimes()) {
            val time = if (bean.nextTime > 0) TimeUtil.time2PlayString(bean.nextTime) else ""
            var chances = bean.remainNumber.toString() + getString(R.string.app_chances_today)
            if (time.isNotEmpty()) chances += " ($time)"
            binding.tvFreeLuckChances.setText(chances)

            // While a wait is pending, the draw label shows the ad offer in 14sp text when
            // adReduceTime is positive and the free-draw text in 18sp otherwise, and the countdown
            // is started so the label keeps updating.
            if (bean.nextTime > 0) {
                val text = if (bean.adReduceTime > 0) {
                    binding.tvFreeLuckDraw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    getString(R.string.app_watch_ads_reduce, bean.adReduceTime.toString())
                } else {
                    binding.tvFreeLuckDraw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    getString(R.string.app_free_luck_draw)
                }
                binding.tvFreeLuckDraw.setText(text)
                startCountDown()
            } else {
                binding.tvFreeLuckDraw.setText(getString(R.string.app_free_luck_draw))
            }
        }
    }

    private fun addBonusTextView() {
        val bean = configBean ?: return
        // Posted to the wheel container's message queue, and any exception from mapping or setting
        // the prize labels is printed instead of thrown.
        binding.clWheelRotate.post {
            runCatching {
                bean.prizes?.let { prizes ->
                    binding.wheelView.setData(prizes.map { it.bonus })
                }
            }.getOrElse {
                it.printStackTrace()
            }
        }
    }

    /**
     * Spins the wheel container one full turn every 500 ms, linearly and without end, while the
     * draw result is awaited; each spin starts from 0 degrees.
     */
    private fun startFirstRotateAnimation() {
        rotateStartAnimation = ObjectAnimator.ofFloat(binding.clWheelRotate, "rotation", 0f, 360f)
        rotateStartAnimation?.duration = 500
        rotateStartAnimation?.repeatCount = ValueAnimator.INFINITE
        rotateStartAnimation?.repeatMode = ValueAnimator.RESTART
        rotateStartAnimation?.interpolator = LinearInterpolator()
        rotateStartAnimation?.addUpdateListener { animation ->
            val angle = binding.clWheelRotate.rotation % 360
            currentRotationAngle = angle
        }
        rotateStartAnimation?.start()
    }

    private fun startEndRotateAnimation() {
        // Needs both a result and the config; with no prize list, the dialog opens at once with no
        // stopping spin.
        val result = lotteryRes?:return
        val bean = configBean ?: return
        val list = bean.prizes
        if (list.isNullOrEmpty()) { showClaimDialog(result.copy()); lotteryRes = null; return }
        // indexOfFirst gives -1 when no slice has the won id, so with 8 prizes targetAngle becomes
        // 1080 - (-45 + 22.5) = 1102.5.
        val targetIndex = list.indexOfFirst { it.lotteryId == result.lotteryId }
        // Float division, as the wheel draws its slices: 7 prizes give about 51.43 degrees each.
        val angle = 360f / list.size
        // Three full turns (1080) minus the angle to the centre of the winning segment. With 8
        // prizes, angle is 45 and index 2 gives 1080 - (90 + 22.5) = 967.5.
        val targetAngle = (1080 - (targetIndex * angle + angle / 2))
        // Decelerates over 1550 ms from the angle where the endless spin was cancelled to the
        // target, so the wheel slows down onto the slice.
        val rotateStartAnimator = ObjectAnimator.ofFloat(binding.clWheelRotate, "rotation", currentRotationAngle, targetAngle)
        rotateStartAnimator.duration = 1550
        rotateStartAnimator.interpolator = DecelerateInterpolator()
        rotateStartAnimator.addListener(object : Animator.AnimatorListener {
            // Android calls onAnimationEnd after onAnimationCancel as well; by then lotteryRes is
            // null, so a cancelled spin opens no dialog.
            override fun onAnimationEnd(animation: Animator) {
                runOnUiThread {
                    lotteryRes?.let { showClaimDialog(it.copy())}
                    lotteryRes = null
                }
            }
            override fun onAnimationCancel(animation: Animator) {
                lotteryRes = null
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        rotateStartAnimator.start()
    }

    private fun startCountDown() {
        // nextTime is treated as milliseconds and passed on as whole seconds, so 59999 gives 59
        // and anything under 1000 starts nothing.
        val second = (configBean?.nextTime ?: 0L) / 1000
        if (second <= 0) return

        // Stopping first keeps a single countdown when this method is called repeatedly, as
        // setBtnStatus and the event handlers do.
        countdownTimer.stopCountDown()
        countdownTimer.startCountDown(second,
            onTick = { time ->
                configBean?.let { res ->
                    val time = TimeUtil.time2PlayString(time)
                    var chances = res.remainNumber.toString() + getString(R.string.app_chances_today)
                    if (time.isNotEmpty()) chances += " ($time)"
                    binding.tvFreeLuckChances.setText(chances)

                    val text = if (res.adReduceTime > 0) {
                        binding.tvFreeLuckDraw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        getString(R.string.app_watch_ads_reduce, res.adReduceTime.toString())
                    } else {
                        binding.tvFreeLuckDraw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        getString(R.string.app_free_luck_draw)
                    }
                    binding.tvFreeLuckDraw.setText(text)
                }
            },
            onFinish = {
                configBean?.let { res ->
                    res.lottery = res.hasTimes()
                    binding.clLuckDrawBtn.isSelected = (res.hasTimes() && res.lottery) || res.adReduceTime > 0
                    binding.tvComeTomorrow.visibility = if (!res.hasTimes()) View.VISIBLE else View.GONE
                    binding.tvFreeLuckDraw.visibility = if (res.hasTimes()) View.VISIBLE else View.GONE
                    binding.tvFreeLuckChances.visibility = if (!res.hasTimes()) View.GONE else View.VISIBLE

                    configBean?.let {
                        val chances = it.remainNumber.toString() + getString(R.string.app_chances_today)
                        binding.tvFreeLuckChances.setText(chances)
                    }
                    binding.tvFreeLuckDraw.setText(getString(R.string.app_free_luck_draw))
                    binding.tvFreeLuckDraw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                }
            }
        )
    }
    
    /**
     * Shows the won bonus; the dialog's action opens the player on the won series, tagged with
     * this page as its source.
     */
    internal fun showClaimDialog(lotteryRes: LotteryRes) {
        ClaimLuckyBonusDialog.show(this, lotteryRes.bonus, getString(R.string.app_congratulations)) {
            Page.withInfo("/app/playVideo") {
                it.withString("episode_id", lotteryRes.seriesId)
                it.withString("page_from", "LuckyRoulettePage")
            }
        }
    }

    /**
     * Switches between the content and the no-network layout, and sets the image margin again on
     * every call.
     */
    private fun setNoDataStatus(isNoData: Boolean) {
        binding.srl.visibility = if (isNoData) View.GONE else View.VISIBLE
        binding.noNetworkLayout.clNoNetwork.visibility = if (isNoData) View.VISIBLE else View.GONE
        binding.noNetworkLayout.ivNetwork.setLayoutParams((binding.noNetworkLayout.ivNetwork.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin =  getStatusBarHeight() + Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_40)
        })
    }

    /**
     * Stops the timer and the endless spin, and calls the ad manager's onDestroy, before the
     * activity is destroyed.
     */
    override fun onDestroy() {
        countdownTimer.stopCountDown()
        rotateStartAnimation?.cancel()
        RewardedAdManager.onDestroy()
        super.onDestroy()
    }

    companion object{
        /**
         * Same value as the page_from extras sent to the top-up and player pages.
         */
        const val pageName = "LuckyRoulettePage"
    }
}
