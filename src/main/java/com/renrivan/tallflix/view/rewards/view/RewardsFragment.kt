/*
 * Builds the rewards screen as one RecyclerView whose ConcatAdapter stacks a bonus-balance header,
 * a check-in row, a lucky-bonus entry, a task title and a task list. initData asks
 * RewardsViewModel for balance and rewards, and the UiEvents observed in createListener fill the
 * shared lists mBonusData, mSignData and mEarnData before the matching adapters are re-added or
 * notified. Task and check-in clicks dispatch actions, open links or dialogs, or show a rewarded
 * ad whose revenue callback dispatches ClaimAdTask. The clicked task is held in mClickTaskRes so
 * later SetTaskData and TaskAwardData events know which row to update. A main-looper Handler
 * counts down the wait between ad-task views and mirrors the deadline to MMKV so a reload can
 * resume it.
 */
package com.renrivan.tallflix.view.rewards.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import com.blankj.utilcode.util.ToastUtils
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.safedk.android.utils.Logger
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.BonusBean
import com.renrivan.tallflix.base.model.bean.SignInBean
import com.renrivan.tallflix.base.model.bean.SignInRes
import com.renrivan.tallflix.base.model.bean.TaskRes
import com.renrivan.tallflix.base.model.bean.RewardsRes
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.FragmentRewardsBinding
import com.renrivan.tallflix.dialog.ClaimBonusDialog
import com.renrivan.tallflix.dialog.EarnRewardsSuccessDialog
import com.renrivan.tallflix.dialog.EnterEmailDialog
import com.renrivan.tallflix.dialog.RewardsRulesDialog
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.view.rewards.adapter.EarnBonusEnterAdapter
import com.renrivan.tallflix.view.rewards.adapter.EarnRewardsAdapter
import com.renrivan.tallflix.view.rewards.adapter.EarnRewardsTitleAdapter
import com.renrivan.tallflix.view.rewards.adapter.RewardsBonusAdapter
import com.renrivan.tallflix.view.rewards.adapter.RewardsCheckInAdapter
import com.renrivan.tallflix.view.rewards.vm.RewardsViewModel

class RewardsFragment : BaseFragment<FragmentRewardsBinding>() {

    companion object {
        /**
         * Used as the Message `what` code for the countdown tick, not as a duration; the tick
         * delay is the separate 1000L.
         */
        const val INTERVAL_TIME = 1
        const val pageName = "EarnRewardsPage"
        fun newInstance(): RewardsFragment {
            return RewardsFragment()
        }

        /**
         * Writes a fixed log line and then starts the intent on the given fragment; a null intent
         * is logged but otherwise ignored. openWebsite launches its links through here.
         */
        @JvmStatic
        fun startActivityLogged(
            fragment: RewardsFragment,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/renrivan/tallflix/view/rewards/view/RewardsFragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }

    /**
     * Becomes true when the server's sign infos contain today's date or after a check-in succeeds,
     * and is copied into every SignInBean so the row can switch from check-in to the ad button.
     */
    var checkedIn = false

    private var rewardsRes: RewardsRes? = null
    private var mConcatAdapter: ConcatAdapter? = null

    // Ticks the watch-ads countdown once per second
    private val mHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // runCatching keeps a failing tick from crashing the main looper; a failure just
                // ends the countdown because no further message is posted.
                runCatching {
                    if (msg.what == INTERVAL_TIME) {
                        // Only the first taskType 11 entry counts down. Example: waitTime 3 ticks
                        // to 2, stores now+2000 ms and reposts; at 1 it drops to 0, takes the else
                        // branch, stores the current time and stops.
                        val res = mEarnData.firstOrNull { t -> t.taskType == 11 }
                        res?.adTask?.let { adTask ->
                            adTask.waitTime = adTask.waitTime - 1L
                            if (adTask.waitTime > 0L) {
                                MMKVUtils.putLong(
                                    "TASK_AD_COUNTDOWN_TIME",
                                    System.currentTimeMillis() + adTask.waitTime * 1000
                                )
                                sendEmptyMessageDelayed(INTERVAL_TIME, 1000L)
                            } else {
                                MMKVUtils.putLong("TASK_AD_COUNTDOWN_TIME", System.currentTimeMillis())
                                removeMessages(INTERVAL_TIME)
                            }
                            mEarnRewardsAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
    private val viewModel by viewModels<RewardsViewModel>()
    private val mSignData: MutableList<SignInBean> = mutableListOf()
    private val mEarnData: MutableList<TaskRes> = mutableListOf()
    private val mBonusData: MutableList<BonusBean> = mutableListOf()
    /**
     * The first BalanceData only stores the value, because initRewardsData adds the header itself;
     * later balance events re-add the header through initBonusData.
     */
    private var isFirstGetBonus: Boolean = true

    private val mBonusAdapter: RewardsBonusAdapter by lazy {
        RewardsBonusAdapter(mBonusData)
    }

    var todayDate = ""
    private val mSignAdapter: RewardsCheckInAdapter by lazy {
        // A tap before today's check-in dispatches CheckIn. After check-in the same tap shows the
        // rewarded ad with placement "check" and task type 12, or starts consent and ad setup when
        // the ad manager is not initialized yet.
        RewardsCheckInAdapter(mSignData) { signInBean ->
            if (!signInBean.checkedIn) {
                viewModel.dispatch(RewardsViewModel.UiAction.CheckIn)
                return@RewardsCheckInAdapter
            }
            if (RewardedAdManager.isInitialized) {
                showRewardedAd("check", 12)
            } else {
                initUMP()
            }
        }
    }
    private val mEarnBonusEnterAdapter: EarnBonusEnterAdapter by lazy {
        EarnBonusEnterAdapter {
            Page.to("/app/luckyBonus")
        }
    }
    private val mEarnTitleAdapter: EarnRewardsTitleAdapter by lazy {
        EarnRewardsTitleAdapter()
    }
    private val mEarnRewardsAdapter: EarnRewardsAdapter by lazy {
        // Clicks branch on taskType. Types 6 to 9 are link tasks: the first tap opens the link and
        // reports one follow flag through SetTaskStatus, and once isClaim is set the tap claims
        // the award instead. Link tasks with a null link do nothing.
        EarnRewardsAdapter(mEarnData) { i, bean ->
            when (bean.taskType) {
                1 -> {
                    Page.withInfo("/app/login") {
                        it.withString("page_from", pageName)
                    }
                }

                2 -> {
                    mClickTaskRes = bean
                    // With rewardsStatus 0, the award is claimed directly if notifications are
                    // already on; otherwise the user is sent to the system settings, and onResume
                    // flips the status to 1 through checkNotificationStatus.
                    if (bean.rewardsStatus == 0) {
                        if (context?.let { Util.areNotificationsEnabled(it) } ?: false) {
                            viewModel.dispatch(RewardsViewModel.UiAction.GetTaskAward(bean.taskType))
                        } else {
                            DeviceManager.gotoOpenNotification()
                        }
                    } else if (bean.rewardsStatus == 1) {
                        viewModel.dispatch(RewardsViewModel.UiAction.GetTaskAward(bean.taskType))
                    }
                }

                6 -> {
                (bean.link)?.let { link ->
                    mClickTaskRes = bean
                    if (!bean.isClaim) {
                        openWebsite(link)
                        viewModel.dispatch(
                            RewardsViewModel.UiAction.SetTaskStatus(
                                mapOf(
                                    "facebookFollow" to "1"
                                )
                            )
                        )
                    } else {
                        viewModel.dispatch(RewardsViewModel.UiAction.GetTaskAward(bean.taskType))
                    }
                }
            }

            7 -> {
            (bean.link)?.let { link ->
                mClickTaskRes = bean
                if (!bean.isClaim) {
                    openWebsite(link)
                    viewModel.dispatch(
                        RewardsViewModel.UiAction.SetTaskStatus(
                            mapOf(
                                "instagramFollow" to "1"
                            )
                        )
                    )
                } else {
                    viewModel.dispatch(RewardsViewModel.UiAction.GetTaskAward(bean.taskType))
                }
            }
        }

        8 -> {
        (bean.link)?.let { link ->
            mClickTaskRes = bean
            if (!bean.isClaim) {
                openWebsite(link)
                viewModel.dispatch(
                    RewardsViewModel.UiAction.SetTaskStatus(
                        mapOf(
                            "tikTokFollow" to "1"
                        )
                    )
                )
            } else {
                viewModel.dispatch(RewardsViewModel.UiAction.GetTaskAward(bean.taskType))
            }
        }
    }

    9 -> {
    (bean.link)?.let { link ->
        mClickTaskRes = bean
        if (!bean.isClaim) {
            openWebsite(link)
            viewModel.dispatch(
                RewardsViewModel.UiAction.SetTaskStatus(
                    mapOf(
                        "youTubeFollow" to "1"
                    )
                )
            )
        } else {
            viewModel.dispatch(RewardsViewModel.UiAction.GetTaskAward(bean.taskType))
        }
    }
}

10 -> {
mClickTaskRes = bean
if (!bean.isClaim) {
    // The dialog is kept so a successful SetTaskData can dismiss it; the entered address is sent
    // as "bindEmail". The result toast is chosen by mClickTaskRes being type 10.
    enterEmailDialog = context?.let { ctx ->
        EnterEmailDialog.show(ctx) { mail ->
            viewModel.dispatch(
                RewardsViewModel.UiAction.SetTaskStatus(mapOf("bindEmail" to mail), false)
            )
        }
    }
} else {
viewModel.dispatch(RewardsViewModel.UiAction.GetTaskAward(bean.taskType))
}
}

11 -> {
mClickTaskRes = bean
// Type 11 reuses the same ad flow as check-in, but with task type 11, so dealClaimAdsResult runs
// the countdown branch.
if (RewardedAdManager.isInitialized) {
    showRewardedAd("task_watch_ads", 11)
} else {
    initUMP()
}
}
}
}

}
/**
 * The most recently tapped task. Response events read it, so a second tap before a response
 * arrives makes that response apply to the newer task.
 */
private var mClickTaskRes: TaskRes? = null
private var enterEmailDialog: BasePopupView? = null
var signDays = 0

override fun getViewBinding(
inflater: LayoutInflater,
container: ViewGroup?
): FragmentRewardsBinding = FragmentRewardsBinding.inflate(inflater)

override fun initView(savedInstanceState: Bundle?) {
// Pushes the title bar below the status bar; the margin is 0 while the fragment has no context.
binding.titleBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
topMargin = context?.getStatusBarHeight() ?: 0
}
// Other code reads mBonusData[0] directly, so this entry must exist before any balance or claim
// event arrives.
mBonusData.add(BonusBean(UserManager.bonus))
initRV()
}

private fun initUMP() {
showLoading()
// Reaching here with ads already initialized means the ad could not be shown, so only a failure
// toast appears.
if (RewardedAdManager.isInitialized) {
ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_ad_load_failed))
dismissLoading()
return
}
val params = ConsentRequestParameters.Builder()
    .build()

val consentInformation = UserMessagingPlatform.getConsentInformation(context)
// On a successful update the consent form is shown if required, and ads are set up once consent
// allows requests; on failure ads are still set up if earlier consent allows them, otherwise a
// toast explains the failure.
consentInformation.requestConsentInfoUpdate(activity, params, {
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
        dismissLoading()
        if (consentInformation.canRequestAds()) {
            RewardedAdManager.initApplovin()
        }
    }
}, {
    dismissLoading()
    if (consentInformation.canRequestAds()) {
        RewardedAdManager.initApplovin()
    } else {
        ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_ad_load_failed2))
    }
})
// Consent stored from an earlier session lets ad setup start at once, without waiting for the
// network update callbacks.
if (consentInformation.canRequestAds()) {
    RewardedAdManager.initApplovin()
}
}

/**
 * Also the pull-to-refresh handler; the balance and the full rewards payload are requested
 * separately and arrive as separate events.
 */
override fun initData() {
viewModel.dispatch(RewardsViewModel.UiAction.GetBalance)
viewModel.dispatch(RewardsViewModel.UiAction.GetRewards)
}

/**
 * Refreshes the balance and re-reads the notification permission, since the user may be returning
 * from the settings screen opened by task type 2.
 */
override fun onResume() {
super.onResume()
viewModel.dispatch(RewardsViewModel.UiAction.GetBalance)
checkNotificationStatus()
}

override fun createListener() {
// After a real login the login task (type 1) rows are dropped; if no tasks remain, the task
// section is removed from the ConcatAdapter while the title stays.
LiveEventBus.get<Boolean>("LOGIN_EVENT").observe(this) {
if (!UserManager.isTourist) {
    val iterator = mEarnData.iterator()
    while (iterator.hasNext()) {
        if (iterator.next().taskType == 1) {
            iterator.remove()
        }
    }
}
if (mEarnData.isEmpty()) {
    mConcatAdapter?.removeAdapter(mEarnRewardsAdapter)
} else {
    mEarnRewardsAdapter.notifyDataSetChanged()
}
}
binding.ivBack.clickNoRepeatListener { activity?.finish() }
binding.tvRules.clickNoRepeatListener {
context?.let { RewardsRulesDialog.show(it) }
}
binding.list.setOnRefreshListener {
initData()
}
// Events are handled while the fragment is at least CREATED; runCatching stops one bad payload
// from breaking the observer.
viewModel.event.observeEvent(this, Lifecycle.State.CREATED) {
runCatching {
when (it) {
    is RewardsViewModel.UiEvent.BalanceData -> {
        // A null balance bean sets the shown bonus to 0, and the value is mirrored into
        // UserManager.
        mBonusData[0].bonus = it.bean?.bonus ?: 0
        UserManager.bonus = mBonusData[0].bonus
        if (isFirstGetBonus) {
            isFirstGetBonus = false
        } else {
            initBonusData()
        }
    }

    is RewardsViewModel.UiEvent.RewardsData -> {
        rewardsRes = it.bean
        initRewardsData(rewardsRes)
    }

    is RewardsViewModel.UiEvent.CheckInData -> {
        it.bonus?.let { bonus -> checkInSuccess(bonus) }
    }

    is RewardsViewModel.UiEvent.SetTaskData -> {
        // On success every row of the tapped task type gets rewardsStatus 1, so the next tap
        // claims the award. The index is the position inside mEarnRewardsAdapter, which
        // ConcatAdapter maps to the list position, and the payload requests a partial rebind.
        if (it.isSuccess == true) {
            if (mClickTaskRes != null) {
                var index = -1
                var i = 0
                val iterator = mEarnData.iterator()
                while (iterator.hasNext()) {
                    val res = iterator.next()
                    if (res.taskType == mClickTaskRes?.taskType) {
                        res.rewardsStatus = 1
                        index = i
                        enterEmailDialog?.dismiss()
                    }
                    i++
                }
                if (index > -1) {
                    mEarnRewardsAdapter.notifyItemChanged(index, Any())
                }
            }
            if (mClickTaskRes?.taskType == 10) {
                ToastUtils.showShort(getString(R.string.app_bind_email_success))
            }
        } else {
            if (mClickTaskRes?.taskType == 10) {
                ToastUtils.showShort(getString(R.string.app_bind_email_failed))
            }
        }
    }

    is RewardsViewModel.UiEvent.TaskAwardData -> {
        // On a successful claim the balance is refreshed, the success dialog shows the tapped
        // task's rewardBonus, and that task's rows are removed from the list.
        if (it.isSuccess != true) return@runCatching
        viewModel.dispatch(RewardsViewModel.UiAction.GetBalance)
        context?.let { EarnRewardsSuccessDialog.show(it, mClickTaskRes?.rewardBonus ?: 0) }
        val iterator = mEarnData.iterator()
        while (iterator.hasNext()) {
            val res = iterator.next()
            if (mClickTaskRes?.taskType == res.taskType) {
                iterator.remove()
            }
        }
        mEarnRewardsAdapter.notifyDataSetChanged()
    }

    is RewardsViewModel.UiEvent.ClaimAdTaskData -> {
        // Hides the loader left from the ad flow, refreshes the balance on success, then updates
        // the local rows for the ad type that was claimed.
        dismissLoading()
        if (it.isSuccess) {
            viewModel.dispatch(RewardsViewModel.UiAction.GetBalance)
        }
        dealClaimAdsResult(it.isSuccess, it.taskType)
    }

    else -> {
    }
}
}
}
}

/**
 * Applies a claimed ad reward locally. Type 12 sets adStatus 0 on every check-in day and adds
 * signAdBonus, so a balance of 100 with signAdBonus 50 shows 150 and the dialog shows 50. Any
 * other type leaves bonus at 0.
 */
private fun dealClaimAdsResult(isSuccess: Boolean, taskType: Int) {
var bonus = 0
when (taskType) {
12 -> {
    if (isSuccess) {
        mSignData.forEach {
            it.adStatus = 0
        }
        mSignAdapter.notifyDataSetChanged()
        mBonusData[0].bonus = mBonusData[0].bonus + (rewardsRes?.signAdBonus ?: 0)
        bonus = rewardsRes?.signAdBonus ?: 0
        UserManager.bonus = mBonusData[0].bonus
        mBonusAdapter.notifyDataSetChanged()
    }
}
// viewNum is raised and clamped to limitNum. With viewNum 2 and limit 5 it becomes 3 and a
// 20-second wait starts; with 5 of 5 it clamps to 5 and the wait is 0. The bonus taken is the
// rewardBonus of the last type 11 entry.
11 -> {
    if (isSuccess) {
        mEarnData.forEach {
            if (it.taskType == 11) {
                bonus = it.rewardBonus
                it.adTask?.let { adTask ->
                    adTask.viewNum = adTask.viewNum + 1
                    if (adTask.viewNum > adTask.limitNum) {
                        adTask.viewNum = adTask.limitNum
                    }
                    if (adTask.viewNum < adTask.limitNum) {
                        adTask.waitTime = 20L
                        MMKVUtils.putLong(
                            "TASK_AD_COUNTDOWN_TIME",
                            System.currentTimeMillis() + adTask.waitTime * 1000
                        )
                        mHandler.sendEmptyMessageDelayed(INTERVAL_TIME, 1000L)
                    } else {
                        adTask.waitTime = 0L
                        MMKVUtils.putLong("TASK_AD_COUNTDOWN_TIME", System.currentTimeMillis())
                    }
                }
            }
        }
        mEarnRewardsAdapter.notifyDataSetChanged()
    }
}
}

if (isSuccess) context?.let { EarnRewardsSuccessDialog.show(it, bonus) }
}

/**
 * Starts with an empty ConcatAdapter; sections are added only once their data arrives.
 */
private fun initRV() {
binding.list.setEnableRefresh(false)
binding.list.disableLoadMore()
binding.list.binding.rv.apply {
mConcatAdapter = ConcatAdapter()
layoutManager = CustomLinearLayoutManager(context)
adapter = mConcatAdapter
}
}


/**
 * Rebuilds both lists from scratch. Each remove-then-add keeps a section present once and moves it
 * to the end, so the order is header at 0, check-in, lucky-bonus entry, title, then tasks. A null
 * payload shows the no-network view.
 */
private fun initRewardsData(rewardsRes: RewardsRes?) {
runCatching {
binding.list.showContentView()
mSignData.clear()
mEarnData.clear()
if (null != rewardsRes) {
initBonusData()
rewardsRes.sign?.let { initSignData(it) }
mConcatAdapter?.removeAdapter(mEarnBonusEnterAdapter)
mConcatAdapter?.addAdapter(mEarnBonusEnterAdapter)
if (!rewardsRes.taskConfigs.isNullOrEmpty()) {
    mEarnData.addAll(rewardsRes.taskConfigs!!)
    val res = mEarnData.firstOrNull { t -> t.taskType == 11 }
    // Restores a countdown only while views remain. Example: a saved deadline 12.5 s ahead gives
    // 12; if less than 1 s remains, integer division gives 0 and it is raised to 1. A deadline
    // already in the past leaves the server's waitTime unchanged.
    if ((res?.adTask?.viewNum ?: 0) < (res?.adTask?.limitNum ?: 0)) {
        val countdownTime = MMKVUtils.getLong("TASK_AD_COUNTDOWN_TIME", 0L)
        if (countdownTime > System.currentTimeMillis()) {
            val waitTime = (countdownTime - System.currentTimeMillis()) / 1000
            res?.adTask?.waitTime = if (waitTime <= 0L) 1L else waitTime
            mHandler.sendEmptyMessageDelayed(INTERVAL_TIME, 1000L)
        }
    }
    checkNotificationStatus()
    mConcatAdapter?.removeAdapter(mEarnTitleAdapter)
    mConcatAdapter?.addAdapter(mEarnTitleAdapter)
    mConcatAdapter?.removeAdapter(mEarnRewardsAdapter)
    mConcatAdapter?.addAdapter(mEarnRewardsAdapter)
}
} else {
binding.list.showNoNetworkView()
}
}
}

/**
 * Mirrors the notification permission into the type 2 task: 1 when enabled, so it can be claimed,
 * and 0 otherwise.
 */
private fun checkNotificationStatus() {
runCatching {
val areNotificationsEnabled = context?.let { Util.areNotificationsEnabled(it) } ?: false
mEarnData.forEach {
if (it.taskType == 2) {
    it.rewardsStatus = if (areNotificationsEnabled) 1 else 0
    mEarnRewardsAdapter.notifyDataSetChanged()
}
}
}
}

/**
 * Keeps the balance header at position 0 whenever it is re-added.
 */
private fun initBonusData() {
mConcatAdapter?.removeAdapter(mBonusAdapter)
mConcatAdapter?.addAdapter(0, mBonusAdapter)
mBonusAdapter.notifyDataSetChanged()
}

/**
 * signBonus is a comma-separated list with one day per entry. With no sign infos, the days start
 * today, are labelled Today, Day 2 and onward, and carry signDays 0 and checkedIn false. Otherwise
 * the first info's date starts the cycle, the row whose index equals daysBetween is labelled
 * today, and each row counts as signed when an info matches its date.
 */
private fun initSignData(bean: SignInRes) {
todayDate = TimeUtil.getTodayZone0()
signDays = bean.days
val signBonus = bean.signInfo?.signBonus
val signInfos = bean.infos
var date = ""
var daysBetween = 0
val adStatus = bean.adStatus
val adBonus = bean.adBonus
signBonus?.split(",")?.let { list ->
if (signInfos.isNullOrEmpty()) {
    list.forEachIndexed { index, s ->
        val addDate = TimeUtil.addDays(todayDate, index)
        val signText = if (index == 0) getString(R.string.app_today) else getString(R.string.app_day) + (index + 1).toString()
        mSignData.add(SignInBean(s, signText, false, addDate, 0, false, adStatus,
            adBonus
        ))
    }
} else {
    checkedIn = signInfos.any { it.date == todayDate }
    date = signInfos[0].date ?: ""
    daysBetween = TimeUtil.daysBetween(todayDate, date)
    list.forEachIndexed { index, s ->
        val addDate = TimeUtil.addDays(date, index)
        val isSign: Boolean
        val signText: String
        if (daysBetween == index) {
            isSign = signInfos.any { it.date == todayDate }
            signText = getString(R.string.app_today)
        } else {
            isSign = signInfos.any { it.date == addDate }
            signText = getString(R.string.app_day) + (index + 1).toString()
        }
        mSignData.add(
            SignInBean(s, signText, isSign, addDate, signDays, checkedIn, adStatus, adBonus)
        )
    }
}
}
mConcatAdapter?.removeAdapter(mSignAdapter)
mConcatAdapter?.addAdapter(mSignAdapter)
}

/**
 * Bumps signDays, marks every row checked-in and today's row signed, and re-inserts the check-in
 * section at position 1, right after the header at 0. The bonus is added locally, and the dialog
 * offers the ad reward only when isShowSignAd is true; otherwise it passes 0.
 */
private fun checkInSuccess(bonus: Int) {
runCatching {
signDays++
checkedIn = true
mSignData.forEach {
it.checkedIn = true
it.signDays = signDays
if (it.date == todayDate) {
it.sign = true
}
}
mConcatAdapter?.removeAdapter(mSignAdapter)
mConcatAdapter?.addAdapter(1, mSignAdapter)

mBonusData[0].bonus = mBonusData[0].bonus + bonus
UserManager.bonus = mBonusData[0].bonus
mBonusAdapter.notifyDataSetChanged()
val signAdBonus = if (rewardsRes?.isShowSignAd == true) rewardsRes?.signAdBonus ?: 0 else 0
context?.let {
ClaimBonusDialog.show(
it,
bonus, signAdBonus, getString(R.string.app_check_in_success)
) {
    //签到看广告双倍奖励
    if (RewardedAdManager.isInitialized) {
        showRewardedAd("check", 12)
    } else {
        initUMP()
    }
}
}
}
}

/**
 * onLoading shows the loader, and loadingSuccess calls this method again to show the now-loaded
 * ad. The revenue callback dispatches ClaimAdTask with the creative id and task type, and its
 * result comes back as ClaimAdTaskData.
 */
private fun showRewardedAd(placement: String, taskType: Int) {
context?.let { ctx ->
RewardedAdManager.showAd(ctx, placement, object : RewardedAdManager.OnAdListener {
override fun onAdRevenuePaid(creativeIdentifier: String) {
viewModel.dispatch(RewardsViewModel.UiAction.ClaimAdTask(creativeIdentifier, taskType))
}

override fun onLoading() {
showLoading(true)
}

override fun loadingSuccess() {
dismissLoading()
showRewardedAd(placement, taskType)
}

override fun onLoadingTimeOut() {
dismissLoading()
}

override fun showReportLoading(isShow: Boolean) {
if (isShow) {
    showLoading(true)
} else {
    dismissLoading()
}
}
})
}
}

/**
 * The link opens only when some activity can handle it; with no handler or no activity it returns
 * silently.
 */
private fun openWebsite(url: String) {
runCatching {
val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
if (intent.resolveActivity(activity?.packageManager ?: return@runCatching) != null) {
startActivityLogged(this, intent)
}
}
}

/**
 * Drops pending ticks so the handler stops updating the adapter after the view is gone; the saved
 * deadline stays in MMKV for initRewardsData to resume.
 */
override fun onDestroyView() {
mHandler.removeCallbacksAndMessages(null)
RewardedAdManager.onDestroy()
super.onDestroyView()
}
}
