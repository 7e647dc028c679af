/*
 * Hosts four tab pages in a ViewPager2 driven by a custom bottom navigation bar, and connects
 * app-wide LiveEventBus events to view model requests, deep link routing, the floating campaign
 * countdown, rewarded ads and recovery of unconsumed Google Play purchases. initView builds the
 * pager and may schedule a one-minute timer that marks the Discover login-bonus dialog as due.
 * initData starts the view model requests, and their results come back through viewModel.event,
 * which createListener handles together with the bus events and tab clicks. currentPos,
 * needShowDiscoverLoginDialog and the view model's isOnceConsumePayComplete flag are shared across
 * these paths. onDestroyView cancels the pending timer and tears down billing and rewarded ads.
 */
package com.renrivan.tallflix.view.home.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.AppManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.ActivityResultBean
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.base.model.req.BoundReceipt2Req
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.databinding.FragmentHomeBinding
import com.renrivan.tallflix.dialog.ClaimBonusDialog
import com.renrivan.tallflix.dialog.ThirdLoginDialog
import com.renrivan.tallflix.dialog.UpdateDialog
import com.renrivan.tallflix.manager.DeepLinkManager
import com.renrivan.tallflix.manager.DialogShowManager
import com.renrivan.tallflix.manager.FloatCountDownManager
import com.renrivan.tallflix.manager.GPManager
import com.renrivan.tallflix.manager.LoginManager
import com.renrivan.tallflix.manager.ParseRouteManager
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.vm.HomeViewModel
import com.yj.attribution.CustomAttributionManager
import kotlin.jvm.JvmStatic

/**
 * @desc: main fragment
 *
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    // vp2 adapter
    private var adapter: FragmentStateAdapter? = null

    /**
     * The current page does not display the bottom sheet status,
     * and discover page login needs to be displayed after 1 minute
     */
    private val mHandler: Handler by lazy {
        // The handler is bound to the main looper, so handleMessage runs on the UI thread where
        // the dialog can be shown; pending messages are removed in onDestroyView.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // LOGIN_DIALOG_INTERVAL marks the dialog as due. If another tab is open, it is shown
                // later when the user taps Discover.
                when (msg.what) {
                    LOGIN_DIALOG_INTERVAL -> {
                        needShowDiscoverLoginDialog = true
                        if (currentPos == 0) {
                            showLoginDialog()
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    //Google pay manager
    private val googlePayManager by lazy {
        // Created lazily; initBillingClient is called in initData and destroy in onDestroyView.
        GPManager()
    }

    // Guide login dialog
    private var claimLoginDialog: BasePopupView? = null

    // Need to show discover page login
    internal var needShowDiscoverLoginDialog = false

    // Has the login dialog been displayed
    private var hadShowThirdLoginDialog = false

    /**
     * Time in milliseconds of the last unconsumed-purchase query, used by queryUnConsumePay to
     * allow at most one request per 3 seconds; starting at 0 lets the first call through.
     */
    private var lastQueryUnConsumeTime: Long = 0

    // List of added fragments
    internal val fragmentList = mutableListOf<Pair<Int, () -> Fragment>>()

    // Currently selected position
    internal var currentPos: Int = 0

    /**
     * Besides issuing requests, the view model holds isOnceConsumePayComplete, which gates
     * queryUnConsumePay.
     */
    internal val viewModel: HomeViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        initVP2()
        // LOGIN_BONUS_CLOSE_TIME is written by showLoginDialog when the dialog opens, so if it
        // already opened today no timer is scheduled.
        if (!DateUtils.isToday(MMKVUtils.getLong("LOGIN_BONUS_CLOSE_TIME", 0L))) {
            // 1000 * 60 = 60,000 ms, one minute after the view is set up.
            mHandler.sendEmptyMessageDelayed(LOGIN_DIALOG_INTERVAL, 1000 * 60)
        }
    }

    override fun initData() {
        viewModel.checkUpdate()
        // Task config supplies UserManager.loginBonus, which both login dialogs require to be
        // above 0.
        if (UserManager.isLogin && UserManager.isTourist) {
            viewModel.getTaskConfig()
        }
        googlePayManager.initBillingClient()
        FloatCountDownManager.getFloatDataDB()
        // Ad config is requested here only for logged-in users; otherwise it comes later from the
        // SPLASH_LOGIN handler.
        if (UserManager.isLogin) {
            viewModel.getAdConfig()
        }
    }

    override fun createListener() {
        LiveEventBus.get<Boolean>("LOGIN_TOKEN_EVENT").observe(this) {
            viewModel.refreshLoginToken()
        }

        LiveEventBus.get<Int>("MAIN_NAVIGATION")
            .observe(this) {
                binding.bottomNav.showByIndex(it)
            }

        LiveEventBus.get<Boolean>("LOGIN_EVENT").observe(this) {
            // Once the user is no longer a tourist, the bonus login dialog is closed if it is
            // open.
            if (!UserManager.isTourist) {
                claimLoginDialog?.dismiss()
            }
        }
        LiveEventBus.get<Boolean>("SPLASH_LOGIN").observe(this) {
            //when user open app, update ads config
            viewModel.getAdConfig()
            //update user watch history
            WatchHistoryManager.getAllWatchHistory()
            // Deep link sources are checked in priority order and only the first present one is
            // handled per event: custom attribution, then the AppsFlyer URL, then a share bean,
            // then a push URL.
            if (DeepLinkManager.mCustomAttributionBean != null) {
                DeepLinkManager.parseInstallReferrer(DeepLinkManager.mCustomAttributionBean)
            } else if (!DeepLinkManager.appsFlyerDeepLinkUrl.isNullOrEmpty()) {
                DeepLinkManager.onInstallReferrerNotMatch()
            } else if (DeepLinkManager.shareParseBean != null) {
                DeepLinkManager.dealShareUrl()
            } else if (!DeepLinkManager.pushUrl.isNullOrEmpty()) {
                // pushUrl is cleared before routing so a later SPLASH_LOGIN event does not route
                // the same push again.
                DeepLinkManager.pushUrl?.let { DeepLinkManager.pushUrl = null; ParseRouteManager.dealPushUrl(it) }
            }
            // Task config is fetched again after login so loginBonus matches the signed-in
            // account.
            viewModel.getTaskConfig()
        }
        LiveEventBus.get<Boolean>("UP_LOGIN_REFERRER").observe(this) {
            CustomAttributionManager.getInstance()
                .requestAttributionReport(UserManager.getUserId(), 8, "")
        }
        LiveEventBus.get<Boolean>("SHOW_DISCOVER_LOGIN_DIALOG").observe(this) {
            showLoginDialog()
        }
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").observe(this) {
            queryUnConsumePay()
        }
        LiveEventBus.get<Boolean>("SHOW_FLOAT_COUNTDOWN").observe(this) {
            activity?.let {
                FloatCountDownManager.showFloatCountDown(it)
            }
        }
        LiveEventBus.get<ActivityProductRes>("SHOW_FLOAT_DB").observe(this) {
            // saveTime is in milliseconds and campaignSeconds in seconds. Example: saved 100,000
            // ms ago with campaignSeconds 300 gives a gap of 100, so 200 seconds remain and the
            // countdown resumes; with a gap of 300 or more the stored record is deleted.
            val gapTime = (System.currentTimeMillis() - it.saveTime) / 1000
            if (gapTime < it.campaignSeconds) {
                it.campaignSeconds = it.campaignSeconds - gapTime
                FloatCountDownManager.setFloatData(it, false)
                activity?.let { activity ->
                    FloatCountDownManager.startCountDown()
                    FloatCountDownManager.showFloatCountDown(activity)
                }
            } else {
                FloatCountDownManager.deleteFloatDBData()
            }
        }
        LiveEventBus.get<Boolean>("APPLOVIN_INITIALIZED_SUCCESS").observe(this) {
            context?.let {
                // Rewarded ads are set up only after the AppLovin initialization event arrives.
                RewardedAdManager.initRewardedAd(it)
            }
        }

        // Taps on the current tab are ignored; otherwise the new position is broadcast, the page
        // is switched, and a tourist login starts if the user is neither logged in nor already
        // logging in.
        binding.bottomNav.onBottomNavClick = {
            if (it != currentPos) {
                LiveEventBus.get<Int>("HOME_NAV_POSITION_CHANGE").post(it)
                notifyFragmentByIndex(it)
                if (!UserManager.isLogin && !UserManager.isTouristLoginOnGoing) {
                    LoginManager.touristLogin(BaseApplication.getInstance().getFcmToken())
                }
                when (it) {
                    0 -> {
                        //Record Discover browse point
                        AnalyticsUtils.discoverBrowse()
                        // Shows the bonus dialog only if the one-minute timer has already marked
                        // it as due.
                        showLoginDialog()
                    }
                    1 -> {
                        //Record Shorts browse point
                        AnalyticsUtils.shortsBrowse()
                    }
                    2 -> {
                        //Record my list browse point
                        AnalyticsUtils.myListBrowse("", "")
                    }
                    3 -> {
                        // On the profile tab the third-party login dialog may appear, and
                        // CHECK_PAY_UN_CONSUME is posted, which the observer above routes to
                        // queryUnConsumePay.
                        showThirdLoginDialog()
                        //Record profile browse point
                        AnalyticsUtils.profileBrowse()
                        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
                    }
                }
            }
        }
        binding.bottomNav.onBottomNavDoubleClick = {
            if (it == 0) {
                // A double tap only matters on the Discover tab.
                LiveEventBus.get<Boolean>("DISCOVER_DOUBLE_CLICK_EVENT").post(true)
            }
        }


        viewModel.event.observeEvent(this) {
            when (it) {
                is HomeViewModel.UiEvent.TaskConfigData -> {
                    if (it.data.isNotEmpty()) {
                        // Only the first task config's rewardBonus is used; an empty list leaves
                        // loginBonus unchanged.
                        UserManager.loginBonus = it.data[0].rewardBonus
                    }

                }
                is HomeViewModel.UiEvent.UnConsumePayData -> {
                    // runCatching swallows any exception thrown while handling the purchase list.
                    runCatching {
                        it.data?.let { purchaseList ->
                            if (purchaseList.isNotEmpty()) {
                                // Only one purchase is handled per event, picked with random().
                                val purchase = purchaseList.random()
                                // Subscriptions are acknowledged and one-time purchases consumed.
                                // Both callbacks set isOnceConsumePayComplete to false before
                                // binding the receipt, which blocks queryUnConsumePay until the
                                // view model sets it back.
                                if (purchase.isSub) {
                                    googlePayManager.acknowledgeUnConsumePurchase(
                                        purchase,
                                        purchase.purchaseToken
                                    ) {
                                        //Restricted to be able to submit it only once
                                        viewModel.isOnceConsumePayComplete = false
                                        viewModel.boundReceipt(
                                            BoundReceipt2Req(
                                                purchase.orderId,
                                                purchase.purchaseToken,
                                                true
                                            )
                                        )
                                    }
                                } else {
                                    googlePayManager.consumeUnConsumePurchase(
                                        purchase,
                                        purchase.purchaseToken
                                    ) {
                                        viewModel.isOnceConsumePayComplete = false
                                        viewModel.boundReceipt(
                                            BoundReceipt2Req(
                                                purchase.orderId,
                                                purchase.purchaseToken,
                                                true
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                is HomeViewModel.UiEvent.VersionUpdateData -> {
                    it.bean?.let { bean ->
                        if (bean.update) {
                            // Nothing happens when no update is offered.
                            showUpdate(bean)
                        }
                    }
                }
                is HomeViewModel.UiEvent.AdConfigData -> {
                    it.list?.let { config ->
                        if (config.isNotEmpty()) {
                            // Uses the first config whose adType is "Rewarded" and its first ad
                            // id, or an empty string when there are no ids.
                            config.find {
                                it.adType == "Rewarded"
                            }?.let {
                                RewardedAdManager.setIdId(
                                    if (!it.adIds.isNullOrEmpty()) it.adIds!![0] else ""
                                )
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun showUpdate(bean: UpdateVersionRes) {
        // A non-forced update is shown at most once per calendar day; a forced update is shown
        // every time the result arrives.
        if (!bean.isForeUpdate && DateUtils.isToday(MMKVUtils.getLong("SHOW_UPDATE_TIME", 0L))) {
            return
        }
        // The timestamp is saved only when a top activity exists to host the dialog.
        AppManager.instance.getTopActivity()?.let {
            MMKVUtils.putLong("SHOW_UPDATE_TIME", System.currentTimeMillis())
            UpdateDialog.show(it, bean)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater)


    /**
     * init vp2
     */
    private fun initVP2() {
        // Clearing first keeps repeated calls from duplicating tabs.
        fragmentList.clear()
        fragmentList.add(0 to { HomeDiscoverFragment.newInstance() })
        fragmentList.add(1 to { HomeShortsFragment.newInstance() })
        fragmentList.add(2 to { HomeListFragment.newInstance() })
        fragmentList.add(3 to { HomeProfileFragment.newInstance() })
        // Item ids equal the tab indexes 0 to 3, and containsItem matches getItemId, so
        // FragmentStateAdapter can map saved pages back to tabs; each page comes from its factory
        // lambda only when the adapter creates it.
        adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragmentList.size
            override fun createFragment(position: Int): Fragment = fragmentList[position].second()
            override fun getItemId(position: Int): Long = fragmentList[position].first.toLong()
            override fun containsItem(itemId: Long): Boolean = fragmentList.any {
                it.first.toLong() == itemId
            }
        }
        binding.viewPager.adapter = adapter
        // Swiping is off, so pages change only through notifyFragmentByIndex.
        binding.viewPager.isUserInputEnabled = false
        // With a limit of 4, equal to the page count, every page stays alive once created.
        binding.viewPager.offscreenPageLimit = fragmentList.size
    }

    /**
     * show selected fragment by index
     */
    private fun notifyFragmentByIndex(index: Int) {
        // A negative index becomes 0; larger values are passed through unchanged.
        currentPos = if (index < 0) 0 else index
        // false switches pages without the smooth scroll animation.
        binding.viewPager.setCurrentItem(currentPos, false)
    }

    private fun queryUnConsumePay() {
        // Example: a call at 10,000 ms after a query at 8,000 ms gives a gap of 2,000, which is
        // 3,000 or less, so it is ignored.
        if (System.currentTimeMillis() - lastQueryUnConsumeTime <= 3000) {
            return
        }
        if (!viewModel.isOnceConsumePayComplete) {
            return
        }
        lastQueryUnConsumeTime = System.currentTimeMillis()
        viewModel.queryUnConsumePay()
    }

    //Show login dialog on the discover page once the 1 minute delay has passed
    internal fun showLoginDialog() {
        // For a registered user the pending flag is dropped for good, so a later Discover tap
        // shows nothing.
        if (!UserManager.isTourist) {
            needShowDiscoverLoginDialog = false
            return
        }
        // Every guard must pass: a positive bonus, no update or notification dialog on screen, and
        // the timer having marked the dialog as due.
        if (UserManager.loginBonus <= 0) {
            return
        }
        if (DialogShowManager.isUpdateDialogShow()) {
            return
        }
        if (DialogShowManager.isOpenNotificationShow()) {
            return
        }
        if (!needShowDiscoverLoginDialog) {
            return
        }
        // The flag is cleared before showing, so each timer firing leads to at most one dialog.
        needShowDiscoverLoginDialog = false
        context?.let {
            // Recording the time here makes initView skip scheduling the timer for the rest of
            // today.
            MMKVUtils.putLong("LOGIN_BONUS_CLOSE_TIME", System.currentTimeMillis())
            claimLoginDialog = ClaimBonusDialog.show(it,
                UserManager.loginBonus, 0,
                getString(R.string.app_login_dialog_hint),
                {
                    //Open login page from the discover page
                    Page.withInfo("/app/login") {
                        it.withString("page_from", "DiscoverPage")
                    }
                }
            )
        }
    }


    private fun showThirdLoginDialog(){
        if (DialogShowManager.isUpdateDialogShow()) {
            return
        }
        if (!UserManager.isTourist) {
           return
        }
        // The flag lives only in this fragment instance, so the dialog can appear once per
        // instance.
        if (hadShowThirdLoginDialog) {
            return
        }
        if (UserManager.loginBonus <= 0) {
            return
        }
        context?.let {
            hadShowThirdLoginDialog = true
            // The callback passed to the dialog adds one to the stored CLOSE_LOGIN_DIALOG_TIMES
            // count.
            ThirdLoginDialog.show(it, UserManager.loginBonus) {
                var loginDialogTimes = MMKVUtils.getInt("CLOSE_LOGIN_DIALOG_TIMES", 0)
                MMKVUtils.putInt("CLOSE_LOGIN_DIALOG_TIMES",loginDialogTimes+1)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bean = ActivityResultBean(
            requestCode,
            resultCode,
            data
        )
        // Results are rebroadcast so child pages and other subscribers can react to them without
        // overriding onActivityResult.
        LiveEventBus.get<ActivityResultBean>("ON_ACTIVITY_RESULT_EVENT").post(bean)
    }

    override fun onDestroyView() {
        // Removes a pending LOGIN_DIALOG_INTERVAL message so the handler cannot try to show the
        // dialog after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        googlePayManager.destroy()
        RewardedAdManager.onDestroy(true)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
        /**
         * Message code sent by the one-minute timer and matched in handleMessage.
         */
        const val LOGIN_DIALOG_INTERVAL = 2
    }
}
