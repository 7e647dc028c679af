/*
 * Plays the episodes of one series in a vertical ViewPager2, holds back locked episodes until a
 * coin, VIP or rewarded-ad unlock succeeds, and moves on to a recommended series when the last
 * page ends. The host calls setVideoParams before initData, which asks PlayVideoViewModel for the
 * episode list. Its events rebuild mData (every episode) and playData (the pages shown to the
 * user). Each page change ends in onPageSelect, which gives the current holder a player and then
 * starts playback or an unlock. LiveEventBus events keep this fragment in step with the home
 * screen, recharges and saves. The currentEp (1-based), currentPosition (0-based) and resumeStatus
 * fields are shared by almost every method.
 */
package com.renrivan.tallflix.view.play.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.EpNumTitleBean
import com.renrivan.tallflix.base.model.bean.EpisodeBean
import com.renrivan.tallflix.base.model.bean.EpisodeDetailBean
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.bean.VideoParams
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.model.req.WatchEpReportReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.NetWorkUtils
import com.renrivan.tallflix.base.utils.ShareUtils
import com.renrivan.tallflix.base.widget.viewpager2.ViewPager2Helper
import com.renrivan.tallflix.databinding.FragmentPlayVideoBinding
import com.renrivan.tallflix.dialog.ChooseEpisodeDialog
import com.renrivan.tallflix.dialog.ExtraBonusDialog
import com.renrivan.tallflix.dialog.MightLikeDialog
import com.renrivan.tallflix.dialog.ThirdLoginCenterDialog
import com.renrivan.tallflix.dialog.TopUpDialog
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.view.HomeActivity
import com.renrivan.tallflix.view.play.adapter.VideoPlayAdapter
import com.renrivan.tallflix.view.play.core.VideoPlayerManager
import com.renrivan.tallflix.view.play.vm.PlayVideoViewModel
import com.renrivan.tallflix.vm.BaseCollectViewModel

class PlayVideoFragment : BaseFragment<FragmentPlayVideoBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(): PlayVideoFragment {
            return PlayVideoFragment()
        }

        const val pageName = "VideoPlayPage"
        /**
         * Delay in milliseconds before clearScreenCountDown's INTERVAL_HIDE message reaches
         * mHandler.
         */
        const val INTERVAL_TIME = 3500L
        /**
         * Number of episodes in each range that setSeriesNumData builds for the episode picker.
         */
        const val EP_INTERVAL = 30
        /**
         * Message `what` that clearScreenCountDown sends and that onPageSelect and
         * onClickPlayPause remove.
         */
        const val INTERVAL_HIDE = 1
    }

    internal val viewModel by viewModels<PlayVideoViewModel>()

    /**
     * Set in initView when the host is HomeActivity. Most LiveEventBus observers, the may-like
     * request and the top-up and watch-report guards branch on it.
     */
    var isFromShorts = false

    private val mPlayerManager: VideoPlayerManager by lazy {
        VideoPlayerManager()
    }

    private var playAdapter: VideoPlayAdapter? = null
    /**
     * Episodes the pager shows. For a non-VIP user with a locked episode this stops at the first
     * locked one, and more are appended as episodes unlock or the user becomes VIP.
     */
    val playData = arrayListOf<VideoBean>()
    /**
     * Every episode of the current series, built in order from dramaEpisodes, so an index into it
     * matches an index into dramaEpisodes.
     */
    private val mData = arrayListOf<VideoBean>()

    /**
     * Last index received from HOME_PAGE_POSITION_CHANGE_EVENT. isShortIntoVideoPlay compares it
     * with 1.
     */
    private var currentHomePageIndex = 0
    /**
     * 0-based pager index, while currentEp is a 1-based episode number. onResume treats currentEp
     * == currentPosition + 1 as meaning the pager is already on the wanted episode.
     */
    var currentPosition = 0

    var pageFrom: String? = ""
    var pageSecondLevel: String? = ""
    internal var episodeId = ""
    /**
     * Resume offset in seconds, given only to the VideoBean whose episodeSort equals currentEp
     * when initVideoData builds the list.
     */
    private var currentStartTime = 0
    var currentEp = 1
    internal var currentSpeed = 1f
    var episodeDetailBean: EpisodeDetailBean? = null
    var nextEpDetailBean: EpisodeDetailBean? = null

    private val seriesNumData = arrayListOf<EpisodeBean>()
    private val seriesNumTitleData = arrayListOf<EpNumTitleBean>()

    private var chooseEpisodeDialog: BasePopupView? = null
    private var topUpDialog: BasePopupView? = null

    // Hides the title bar once the screen countdown expires
    private val mHandler by lazy {
        PlayVideoFragmentHandler(this, Looper.getMainLooper())
    }

    private val mightLikeData = arrayListOf<MightLikeBean>()
    private var hadShowMightLike = false

    /**
     * Wall-clock time of the last watch-history write from onProgressChanged, used to space out
     * the writes.
     */
    var lastInsertDBTime = 0L

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPlayVideoBinding {
        return FragmentPlayVideoBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Must be set before initData and the observers in createListener run, because they branch
        // on it.
        isFromShorts = activity is HomeActivity

        binding.clTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = context?.getStatusBarHeight() ?: 0
        }
        AnalyticsUtils.videoPlayBrowse(pageFrom, pageSecondLevel)

        setScreenOn()
        setFlagSecure()

        binding.list.disableRefresh()
        binding.list.disableLoadMore()

        // Registers the page callback and the adapter before any data arrives, so the later
        // notifyDataSetChanged calls have an adapter to reach.
        initVP2()
    }

    override fun initData() {

        // initData does nothing until setVideoParams (or a CHANGE_VIDEO_PARAMS_EVENT) has supplied
        // an episode id.
        if (episodeId.isEmpty()) {
            return
        }

        showViewLoading(true)
        viewModel.dispatch(PlayVideoViewModel.UiAction.GetEpisodesList(episodeId))
        viewModel.dispatch(PlayVideoViewModel.UiAction.GetAdGrade)
        // From the home screen, the may-like list is requested only when
        // HOME_PAGE_POSITION_CHANGE_EVENT reports index 1.
        if (!isFromShorts) {
            viewModel.dispatch(PlayVideoViewModel.UiAction.GetMayLikeData(episodeId))
        }
    }

    /**
     * True only between onResume and onPause/onStop, or after the may-like dialog picks a new
     * series. Playback calls check it, so a player callback that arrives while the fragment is in
     * the background pauses instead of playing.
     */
    private var resumeStatus = false

    override fun onResume() {
        resumeStatus = true
        super.onResume()
        kotlin.runCatching {
            if (playData.isNotEmpty()) {

                // currentEp can change while the fragment is paused, for example through
                // PLAY_EPISODE_EVENT. In that case the pager jumps to the new episode first, and
                // onPageSelect handles playback instead of a plain resume.
                if (currentEp != currentPosition + 1) {
                    gotoAppointEp(currentEp - 1)
                } else {
                    onResumePauseVideo(true)

                    val bean = playData[currentPosition]

                    // A locked page that returns from a recharge or bonus screen is bought
                    // automatically, but only when isLockEpEnough returns true for its price and
                    // bonusUnlock.
                    if (bean.isShowLock && !UserManager.isVip) {
                        if (UserManager.isLockEpEnough(bean.price, bean.bonusUnlock)) {
                            purchaseEp(bean)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        resumeStatus = false
        super.onPause()
        onResumePauseVideo(false)
    }

    override fun onStop() {
        resumeStatus = false
        super.onStop()
        onResumePauseVideo(false)
    }

    /**
     * Copies the launch parameters into fields. It must run before initData, because initData
     * returns early on an empty episodeId.
     */
    fun setVideoParams(videoParams: VideoParams) {
        pageFrom = videoParams.pageFrom
        pageSecondLevel = videoParams.pageSecondLevel
        episodeId = videoParams.episodeId
        currentStartTime = videoParams.currentStartTime
        currentEp = videoParams.currentEp
        currentSpeed = videoParams.currentSpeed
    }

    /**
     * Shows a loading indicator, then asks the Google User Messaging Platform for consent before
     * the AppLovin rewarded-ad SDK is started through RewardedAdManager.
     */
    private fun initUMP() {
        showLoading()

        if (RewardedAdManager.isInitialized) {
            ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_ad_load_failed))
            dismissLoading()
            return
        }

        val params = ConsentRequestParameters.Builder().build()

        val consentInformation = UserMessagingPlatform.getConsentInformation(context)

        // On success, the consent form is shown only if needed, and ads start once canRequestAds
        // allows them. On failure, ads may still start if consent was already given earlier;
        // otherwise a load-failed toast is shown. Both paths dismiss the loading indicator.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                    dismissLoading()
                    if (consentInformation.canRequestAds()) {
                        RewardedAdManager.initApplovin()
                    }
                }
            },
            {
                dismissLoading()
                if (consentInformation.canRequestAds()) {
                    RewardedAdManager.initApplovin()
                } else {
                    ToastUtils.showShort(BaseApplication.instance.getString(R.string.app_ad_load_failed2))
                }
            }
        )

        if (consentInformation.canRequestAds()) {
            RewardedAdManager.initApplovin()
        }
    }

    override fun createListener() {
        // Replaces the series shown on the home screen. The old pages are cleared and notified
        // first, so the adapter never holds items from the previous series while the new list
        // loads.
        LiveEventBus.get<VideoParams>("CHANGE_VIDEO_PARAMS_EVENT")
            .observe(this) {
                if (!isFromShorts) {
                    return@observe
                }
                kotlin.runCatching {
                    if (mData.isNotEmpty()) {
                        mData.clear()
                        playData.clear()
                        playAdapter?.notifyDataSetChanged()
                    }
                    setVideoParams(it)
                    initData()
                }
            }

        // Home tab changes: index 1 resumes this player, and any other index pauses it. The resume
        // offset comes from UserManager.shortPlaySeconds. It is reset to 0 for a non-VIP user when
        // UserManager.shortPlayCurrentEp is past currentEp.
        LiveEventBus.get<Int>("HOME_PAGE_POSITION_CHANGE_EVENT")
            .observe(this) {
                if (!isFromShorts) {
                    return@observe
                }
                kotlin.runCatching {
                    clearScreenCountDown()
                    currentHomePageIndex = it

                    currentStartTime = UserManager.shortPlaySeconds

                    if (!UserManager.isVip && playData.isNotEmpty()) {
                        if (UserManager.shortPlayCurrentEp > currentEp) {
                            currentStartTime = 0
                        }
                    }

                    if (playData.isNotEmpty()) {
                        // Resuming at index 1 also posts the current episode, reports the watch,
                        // and refreshes the may-like list for the back-button dialog.
                        if (it == 1) {
                            getCurrentHolder()?.binging?.clItemView?.seekResumePlay(
                                currentStartTime
                            )
                            LiveEventBus.get<VideoBean>("CURRENT_PLAY_EVENT")
                                .post(playData[currentPosition])
                            uploadWatch()
                            viewModel.dispatch(PlayVideoViewModel.UiAction.GetMayLikeData(episodeId))
                        } else {
                            onResumePauseVideo(false)
                        }
                    }
                }
            }

        // Only the home instance reacts. It sets the 1-based episode number and scrolls to the
        // matching 0-based page.
        LiveEventBus.get<Int>("VIDEO_PLAY_NEXT_EVENT")
            .observe(this) {
                if (!isFromShorts) {
                    return@observe
                }
                currentEp = it
                gotoAppointEp(currentEp - 1)
            }
        LiveEventBus.get<Boolean>("APP_BACKGROUND_EVENT")
            .observe(this) {
                onResumePauseVideo(false)
            }

        // After a recharge, a user who is now VIP gets the rest of mData appended. For example,
        // with 20 episodes and 6 pages shown, items 6 to 19 are added. If the payload is true, the
        // current page is then unlocked by the VIP or the coin path.
        LiveEventBus.get<Boolean>("RECHARGE_SUCCESS_EVENT")
            .observe(this) {
                kotlin.runCatching {
                    topUpDialog?.dismiss()

                    if (UserManager.isVip && playData.size != mData.size) {
                        playAdapter?.addItems(mData.subList(playData.size, mData.size))
                    }

                    // An instance on the home screen whose tab is not at index 1 only does the
                    // dismissal and page append above. It does not buy an episode for a page the
                    // user cannot see.
                    if (isFromShorts && !isShortIntoVideoPlay()) {
                        return@observe
                    }

                    if (playData.size <= currentPosition) {
                        return@observe
                    }

                    UserManager.hasRecharged = true

                    if (it) {
                        val bean = playData[currentPosition]
                        if (UserManager.isVip) {
                            vipPurchaseEp(bean)
                        } else {
                            purchaseEp(bean)
                        }
                    }
                }
            }

        LiveEventBus.get<Int>("PLAY_EPISODE_EVENT")
            .observe(this) {
                currentEp = it
            }

        LiveEventBus.get<Long>("MODIFY_RESOLUTION_EVENT")
            .observe(this) {
                mPlayerManager.setResolution(it)
            }

        LiveEventBus.get<Float>("MODIFY_SPEED_EVENT")
            .observe(this) {
                currentSpeed = it
                mPlayerManager.setRate(currentSpeed)
            }

        // The follow flags are synced only when the event is for this series and succeeded. The
        // instance that posted the event already set isFollow on its beans before posting, so the
        // isFollow check stops it, and only other instances update their beans and save button.
        LiveEventBus.get<CollectEpReq>("SAVE_EVENT")
            .observe(this) {
                kotlin.runCatching {
                    if (it.id != episodeId) {
                        return@observe
                    }
                    if (!it.isSuccess) {
                        return@observe
                    }
                    if (playData.isEmpty() || playData.size <= currentPosition) {
                        return@observe
                    }

                    if (playData[currentPosition].isFollow) {
                        return@observe
                    }

                    episodeDetailBean?.isFollow = true

                    playData.forEach { bean ->
                        bean.isFollow = true
                    }
                    getCurrentHolder()?.binging?.clItemView?.initSave()
                }
            }

        // The mirror of SAVE_EVENT for unfollowing. The ids list must contain this series, and the
        // current bean must still be followed.
        LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT")
            .observe(this) {
                kotlin.runCatching {
                    if (it.ids.isEmpty()) {
                        return@observe
                    }
                    if (!it.ids.contains(episodeId)) {
                        return@observe
                    }

                    if (!it.isSuccess) {
                        return@observe
                    }
                    if (playData.isEmpty() || playData.size <= currentPosition) {
                        return@observe
                    }

                    if (!playData[currentPosition].isFollow) {
                        return@observe
                    }

                    episodeDetailBean?.isFollow = false

                    playData.forEach { bean ->
                        bean.isFollow = false
                    }
                    getCurrentHolder()?.binging?.clItemView?.initSave()
                }
            }

        // The back button goes through up to three steps in this order. First the login prompt, if
        // UserManager asks for it. Next the may-like dialog, at most once. Only then does it
        // leave: the activity finishes, or the home screen is told to show its home fragment.
        binding.ivBack.clickNoRepeatListener {
            if (UserManager.needVideoPlayShowLoginDialog()) {
                showVideoPlayLoginDialog()
            } else if (needShowMightLike()) {
                showMightLikeDialog()
            } else {
                if (!isFromShorts) {
                    activity?.finish()
                } else {
                    LiveEventBus.get<Boolean>("SHOW_HOME_FRAGMENT_EVENT").post(true)
                }
            }
        }

        binding.ivMore.clickNoRepeatListener {
            kotlin.runCatching {
                // currentPosition can be past the end of playData while the list reloads, so the
                // bean may be null. The route then gets a watch time of 0.
                val bean = if (currentPosition < playData.size) {
                    playData[currentPosition]
                } else {
                    null
                }
                if (bean?.isShowLock == true && !UserManager.isVip) {
                    return@clickNoRepeatListener
                }

                UserManager.episodeDetailBean = episodeDetailBean
                kotlin.runCatching {
                    Page.withInfo("/app/videoDetails", PlayVideoFragmentWatchTimeRoute(this@PlayVideoFragment, bean?.watchTimeInSeconds ?: 0))
                }
            }
        }

        binding.list.setOnRefreshListener {
            initData()
        }

        viewModel.event
            .observeEvent(this) { event ->
                kotlin.runCatching {
                    when (event) {
                        is PlayVideoViewModel.UiEvent.EpDetailData -> {
                            // The may-like dialog's series switch calls showLoading, so the
                            // indicator is dismissed here once that series' details arrive.
                            if (hadShowMightLike) {
                                dismissLoading()
                            }
                            episodeDetailBean = event.episodeDetailBean
                            UserManager.episodeDetailBean = event.episodeDetailBean
                            initVideoData()
                        }

                        is PlayVideoViewModel.UiEvent.RecommendEpDetailData -> {
                            nextEpDetailBean = event.episodeDetailBean
                        }

                        is PlayVideoViewModel.UiEvent.AdGradeData -> {
                            UserManager.adVideoGradeBean = event.bean
                        }

                        is PlayVideoViewModel.UiEvent.MayLikeData -> {
                            mightLikeData.clear()
                            event.data?.let {
                                mightLikeData.addAll(it)
                            }
                        }

                        is PlayVideoViewModel.UiEvent.PurchaseEpData -> {

                            // Responses are matched to a page by episodeSort, not by
                            // currentPosition, because the user may have scrolled since the
                            // request was sent.
                            val i = playData.indexOfFirst { bean ->
                                bean.episodeSort == event.purchaseEpRes.episodeSort
                            }
                            if (i < 0) {
                                return@observeEvent
                            }

                            val bean = playData[i]
                            // Clears the flag that purchaseEp set when the request was sent.
                            bean.isLocking = false

                            when (event.purchaseEpRes.unLockStatus) {
                                0 -> {
                                    //0:解锁失败
                                    ToastUtils.showShort(getString(R.string.app_unlock_failed))
                                    getCurrentHolder()?.binging?.clItemView?.initShowLock()
                                }
                                3 -> {
                                    //余额不足，需要充值
                                    showTopUpDialog(bean)
                                }

                                // Status 4 only shows the app_click_not_first_lock toast. The page
                                // keeps its current lock state.
                                4 -> {
                                    ToastUtils.showShort(getString(R.string.app_click_not_first_lock))
                                }

                                1, 2 -> {
                                    //1:解锁成功 2： 已解锁，直接播放
                                    clearScreenCountDown()
                                    bean.isUnlock = true
                                    // Index i is also valid in dramaEpisodes because playData is a
                                    // prefix of mData, and mData was built in dramaEpisodes order.
                                    episodeDetailBean?.dramaEpisodes?.get(i)?.isUnlock = true

                                    onResumePauseVideo(true)

                                    // Appends the episode after the one just unlocked, so the user
                                    // can swipe on. Example: with 20 episodes, unlocking i = 5
                                    // adds mData[6]. At i = 19 the index is capped to 19, which
                                    // playData already contains, so nothing is added.
                                    if (i < mData.size) {
                                        val nextBean = mData[(i + 1).coerceAtMost(mData.size - 1)]
                                        if (!playData.contains(nextBean)) {
                                            playAdapter?.addItems(arrayListOf(nextBean))
                                        }
                                    }

                                    uploadWatch()
                                }

                            }
                        }

                        is PlayVideoViewModel.UiEvent.VipPurchaseEpData -> {
                            //VIP解锁，进行开始即可
                            val i = playData.indexOfFirst { bean ->
                                bean.episodeSort == event.purchaseEpRes.episodeSort
                            }
                            if (i < 0) {
                                return@observeEvent
                            }

                            when (event.purchaseEpRes.unLockStatus) {
                                0 -> {
                                    //解锁失败
                                    UserManager.userBean?.apply {
                                        this.userIdentity = event.purchaseEpRes.userIdentity
                                    }

                                    if (!UserManager.isVip) {
                                        ToastUtils.showShort(getString(R.string.app_vip_expired))
                                        playAdapter?.itemRangeRemoved(i + 1)
                                    }
                                    getCurrentHolder()?.binging?.clItemView?.setLockVisible()
                                }

                                1, 2 -> {
                                    clearScreenCountDown()
                                    getCurrentHolder()?.binging?.clItemView?.setLockVisible()

                                    onResumePauseVideo(true)

                                    uploadWatch()
                                }
                            }
                        }

                        is PlayVideoViewModel.UiEvent.AdPurchaseEpData -> {

                            // This unlock came from a rewarded ad, so the loading indicator is
                            // dismissed before any status is handled.
                            dismissLoading()
                            val i = playData.indexOfFirst { bean ->
                                bean.episodeSort == event.purchaseEpRes.episodeSort
                            }
                            if (i < 0) {
                                return@observeEvent
                            }

                            val bean = playData[i]
                            bean.isLocking = false

                            when (event.purchaseEpRes.unLockStatus) {
                                0 -> {
                                    //0:解锁失败
                                    ToastUtils.showShort(getString(R.string.app_unlock_failed))
                                    getCurrentHolder()?.binging?.clItemView?.initShowLock()
                                }

                                4 -> {
                                    ToastUtils.showShort(getString(R.string.app_click_not_first_lock))
                                }

                                1, 2 -> {
                                    //1:解锁成功 2： 已解锁，直接播放
                                    UserManager.adVideoGradeBean?.let {
                                        // Counts this ad unlock locally, so the useNum < limitNum
                                        // check in onClickGetFreeBonus sees it without a new
                                        // request.
                                        it.useNum = it.useNum + 1
                                    }
                                    clearScreenCountDown()
                                    bean.isUnlock = true
                                    episodeDetailBean?.dramaEpisodes?.get(i)?.isUnlock = true

                                    onResumePauseVideo(true)

                                    if (i < mData.size) {
                                        val nextBean = mData[(i + 1).coerceAtMost(mData.size - 1)]
                                        if (!playData.contains(nextBean)) {
                                            playAdapter?.addItems(arrayListOf(nextBean))
                                        }
                                    }

                                    uploadWatch()
                                }

                                else -> {
                                    ToastUtils.showShort(getString(R.string.app_unlock_failed))
                                }
                            }
                        }
                    }

                }
            }

        viewModel.baseEvent.observeEvent(this) {
            when (it) {
                is BaseCollectViewModel.BaseUiEvent.CollectEp -> {
                    kotlin.runCatching {
                        val data = it.collectEp
                        // Every bean gets the result of the request. A failed save leaves them all
                        // unfollowed and refreshes the button, which undoes any optimistic state
                        // it showed.
                        playData.forEach { bean ->
                            bean.isFollow = data.isSuccess
                        }
                        if (data.isSuccess) {
                            episodeDetailBean?.isFollow = true
                            ToastUtils.showShort(getString(R.string.app_saved_success))
                            // Posting this lets other player instances sync. This instance's beans
                            // are already followed, so its own observer ignores the event.
                            LiveEventBus.get<CollectEpReq>("SAVE_EVENT").post(data)
                        } else {
                            episodeDetailBean?.isFollow = false
                            getCurrentHolder()?.binging?.clItemView?.initSave()
                        }
                    }.exceptionOrNull()?.printStackTrace()
                }

                is BaseCollectViewModel.BaseUiEvent.DeleteCollectEp -> {
                    kotlin.runCatching {
                        val data = it.deleteCollectEp
                        // Inverse of the save case: a successful delete clears isFollow on every
                        // bean, and a failed one sets it back.
                        playData.forEach { bean ->
                            bean.isFollow = !data.isSuccess
                        }
                        if (data.isSuccess) {
                            episodeDetailBean?.isFollow = false

                            LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").post(data)
                        } else {
                            episodeDetailBean?.isFollow = true
                            getCurrentHolder()?.binging?.clItemView?.initSave()
                        }
                    }.exceptionOrNull()?.printStackTrace()
                }
            }
        }
    }

    /**
     * True only when may-like data has loaded and the dialog has not yet been shown.
     * hadShowMightLike is only ever set to true, so the dialog appears at most once per fragment
     * instance.
     */
    fun needShowMightLike(): Boolean {

        return if (mightLikeData.isNotEmpty() && !hadShowMightLike) {
            true
        } else {
            false
        }
    }

    /**
     * Switches to the recommended series fetched on the last page. A history entry restores its
     * episode and offset. Without one, currentEp becomes 0, so initVideoData opens page 0 from the
     * start.
     */
    private fun initNextVideoData() {
        kotlin.runCatching {
            episodeDetailBean = nextEpDetailBean
            nextEpDetailBean = null

            UserManager.episodeDetailBean = episodeDetailBean

            episodeId = episodeDetailBean?.id ?: ""
            val bean = WatchHistoryManager.watchMap[episodeId]
            currentPosition = 0
            if (bean == null) {
                currentEp = 0
                currentStartTime = 0
            } else {
                currentEp = bean.episodeSort
                currentStartTime = bean.progressInSeconds.toInt()
            }

            initVideoData()
        }
    }

    private fun initVideoData() {
        kotlin.runCatching {
            // An empty or missing episode list shows the no-network view in place of the pager.
            if (episodeDetailBean == null || episodeDetailBean?.dramaEpisodes.isNullOrEmpty()) {
                showViewLoading(false)
                binding.list.showNoNetworkView(true)
                return
            }
            binding.list.showContentView()
            mData.clear()
            playData.clear()

            episodeDetailBean?.apply {

                // i is the index of the first locked episode, or -1 if none is locked.
                var i = this.dramaEpisodes?.indexOfFirst { bean -> bean.isShowLock } ?: -1
                // A non-VIP user cannot resume past the first lock. Example: the lock is at index
                // 5 with episodeSort 6 and currentEp is 8, so currentEp becomes 5 and the offset
                // 0. When the very first episode is locked (i == 0), no clamp is applied.
                if (!UserManager.isVip && i > 0) {
                    this.dramaEpisodes?.get(i)?.let {
                        if (currentEp >= it.episodeSort) {
                            currentEp = it.episodeSort - 1
                            currentStartTime = 0
                        }
                        if (currentEp < 1) {
                            currentEp = 0
                        }
                    }
                }

                this.dramaEpisodes?.forEach { bean ->

                    val videoBean = VideoBean(
                        bean.id,
                        "",
                        bean.coverImageUrl,
                        this.appId,
                        bean.pSign ?: "",
                        bean.videoId,
                        this.seriesName,
                        bean.episodeSort,
                        this.dramaEpisodes?.size ?: 0,
                        this.id,
                        if (bean.episodeSort == currentEp) {
                            currentStartTime
                        } else {
                            0
                        },
                        this.tags?.toMutableList(),
                        this.completionStatus,
                        this.dramaEpisodes?.size ?: 0,
                        this.isFollow,
                        0,
                        this.price,
                        bean.isCharged,
                        bean.isUnlock,
                        bean.bonusUnlock,
                        adUnlock = this.adUnlock,
                    )
                    mData.add(videoBean)
                }

                // VIP users, and series with no locked episode, get every page. Otherwise the
                // pages stop at and include the first locked one.
                if (UserManager.isVip || i < 0) {
                    i = mData.size - 1
                }

                if (mData.isNotEmpty()) {
                    // Example: 20 episodes locked from index 5 gives 6 pages. The pager then jumps
                    // to page currentEp - 1, or to page 0 when currentEp is 0 or 1.
                    playData.addAll(mData.subList(0, (i + 1).coerceAtMost(mData.size)))
                    if (currentEp > 1) {
                        playAdapter?.notifyDataSetChanged()
                        binding.list.binding.viewPager.setCurrentItem(
                            currentEp - 1,
                            false
                        )
                    } else {
                        playAdapter?.notifyDataSetChanged()
                        binding.list.binding.viewPager.setCurrentItem(0, false)
                    }
                } else {
                    playAdapter?.setItems(mData)
                }
            }
        }
    }

    /**
     * Scrolling is posted through mHandler with a short delay rather than done directly.
     * onDestroyView removes every pending callback on mHandler, including any scroll that has not
     * run yet.
     */
    private fun gotoAppointEp(index: Int, delayScrollTime: Long = 100L) {
        mHandler.postDelayed({
            binding.list.binding.viewPager.setCurrentItem(
                index,
                false,
            )
        }, delayScrollTime)
    }

    /**
     * Pages are vertical. The adapter is given playData, and the other methods mutate playData and
     * then call notifyDataSetChanged, setItems or addItems.
     */
    private fun initVP2() {

        val viewPager2 = binding.list.binding.viewPager
        viewPager2.registerOnPageChangeCallback(PlayVideoFragmentPageChangeCallback(viewPager2, this))
        ViewPager2Helper.setup(viewPager2)
        playAdapter = VideoPlayAdapter(playData)

        viewPager2.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = playAdapter
        }

        playAdapter?.setOnclickListener(object : VideoPlayAdapter.OnVideoItemsClickListener {
            override fun onCheckAutoUnlock(position: Int, bean: VideoBean, isChecked: Boolean) {
            }

            override fun onClickRewards(position: Int, bean: VideoBean) {
                Page.to("/app/rewards")
            }

            override fun onClickSave(position: Int, bean: VideoBean) {
                viewModel.dispatch(
                    PlayVideoViewModel.UiAction.ModifySaveStatus(
                        bean,
                        pageFrom,
                        pageSecondLevel,
                    )
                )
            }

            override fun onClickSeries(position: Int, bean: VideoBean) {
                showChooseEpisodeDialog()
            }

            override fun onClickShare(position: Int, bean: VideoBean) {
                context?.let {
                    ShareUtils.share(it, bean.seriesId ?: "")
                }
            }

            override fun onProgressChanged(bean: VideoBean, isNeedUpProgress: Boolean) {
                if (isNeedUpProgress) {
                    AnalyticsUtils.videoPlayEpContinue(
                        bean.seriesId,
                        bean.episodeSort,
                        pageFrom,
                        pageSecondLevel,
                    )
                }

                // A progress tick that arrives while the fragment is not resumed pauses the video,
                // so it cannot keep playing in the background.
                if (!resumeStatus) {
                    onResumePauseVideo(false)
                }

                // Limits database writes to one per 800 ms. With ticks every 250 ms, writes happen
                // at 0, 1000, 2000 ms, and so on.
                if (System.currentTimeMillis() - lastInsertDBTime >= 800L) {
                    lastInsertDBTime = System.currentTimeMillis()
                    WatchHistoryManager.insertWatchHistoryDB(
                        bean,
                        bean.watchTimeInSeconds.toLong(),
                        episodeDetailBean?.coverImageUrl ?: ""
                    )
                }
            }

            override fun onPlayPrepare(position: Int, bean: VideoBean) {
                showViewLoading(false)
            }

            override fun onPlayBegin(position: Int, bean: VideoBean, isFirst: Boolean) {
                if (isFirst) {
                    viewModel.dispatch(
                        PlayVideoViewModel.UiAction.PlayEpStart(
                            bean,
                            pageFrom,
                            pageSecondLevel,
                        )
                    )
                }
            }

            override fun onPlayEnd(position: Int, bean: VideoBean) {
                chooseEpisodeDialog?.dismiss()
                // Advances to the next page. After the last page, it loads the recommended series
                // if onPageSelect has already fetched one; otherwise the player shows its
                // start/pause state.
                if (position < playData.size - 1) {
                    gotoAppointEp(position + 1)
                } else {
                    //加载下一部漫剧
                    if (nextEpDetailBean == null) {
                        getCurrentHolder()?.binging?.clItemView?.gotoStartPlayPauseStatus()
                    } else {
                        initNextVideoData()
                        viewModel.dispatch(PlayVideoViewModel.UiAction.GetMayLikeData(episodeId))
                    }
                }
            }

            override fun onClickVideo(position: Int, bean: VideoBean) {

                // A tap on a locked page that the user has not unlocked does nothing.
                if (bean.isShowLock && !UserManager.isVip) {

                } else {
                    binding.groupTitle.visibility = View.VISIBLE
                    clearScreenCountDown()
                }
            }

            override fun onClickPlayPause(bean: VideoBean, isPause: Boolean) {

                // While paused, the title stays visible with no pending hide. Resuming restarts
                // the countdown.
                if (isPause) {
                    binding.groupTitle.visibility = View.VISIBLE
                    mHandler.removeMessages(INTERVAL_HIDE)
                } else {
                    clearScreenCountDown()
                }
            }

            override fun onClickGetFreeBonus(position: Int, bean: VideoBean) {
                // The rewards page opens if the balance already covers the episode or ads cannot
                // unlock it. Otherwise an ad is shown while ads are on and useNum < limitNum.
                // Example: useNum 2 with limitNum 3 shows an ad, while useNum 3 shows the
                // no-chance toast and the top-up page. A missing adVideoGradeBean also opens the
                // rewards page.
                if (UserManager.isLockEpEnough(bean.price, bean.bonusUnlock) || !bean.adUnlock) {
                    Page.to("/app/rewards")
                } else {

                    if (UserManager.adVideoGradeBean?.isAdStatusOpen == true) {
                        if ((UserManager.adVideoGradeBean?.useNum
                                ?: 0) < (UserManager.adVideoGradeBean?.limitNum ?: 0)
                        ) {

                            // If the ad SDK has not started yet, consent is requested first, and
                            // the user must tap again afterwards.
                            if (RewardedAdManager.isInitialized) {
                                context?.also {
                                    showRewardedAd(it, "episodes_unlock", bean)
                                }
                            } else {
                                initUMP()
                            }
                        } else {
                            ToastUtils.showShort(R.string.app_no_chance)
                            // 去充值
                            Page.withInfo("/app/topUp", PlayVideoFragmentFreeBonusRoute)
                        }
                    } else {
                        Page.to("/app/rewards")
                    }
                }
            }

            override fun onTrackingTouch(position: Int, boolean: Boolean) {
                clearScreenCountDown()
            }

            override fun onUnlockNowShow(position: Int, bean: VideoBean) {
                AnalyticsUtils.unlockExposure(
                    bean.seriesId,
                    bean.episodeSort,
                    pageFrom,
                    pageSecondLevel,
                )
            }

            override fun onClickUnlockNow(position: Int, bean: VideoBean) {
                AnalyticsUtils.autoUnlockClick(bean.seriesId, bean.episodeSort, pageFrom, pageSecondLevel)
                // The unlock order is VIP, then coins when isLockEpEnough returns true, then the
                // top-up dialog.
                if (UserManager.isVip) {
                    vipPurchaseEp(bean)
                } else {
                    if (UserManager.isLockEpEnough(bean.price, bean.bonusUnlock)) {
                        purchaseEp(bean)
                    } else {
                        showTopUpDialog(bean)
                    }
                }
            }
        })
    }

    /**
     * The listener gets the bean, this fragment, the context and the placement.
     */
    internal fun showRewardedAd(context: Context, placement: String, bean: VideoBean) {
        RewardedAdManager.showAd(context, placement,
            PlayVideoFragmentRewardedAdListener(bean, this, context, placement))

    }

    /**
     * Pauses playback and marks the dialog as shown. The first callback leaves the screen. The
     * second switches series: it clears the pages and player, looks up watch history (which wins
     * over the episode and offset from the dialog), and requests the new list. That list arrives
     * as EpDetailData.
     */
    fun showMightLikeDialog() {
        context?.let {
            hadShowMightLike = true
            resumeStatus = false
            onResumePauseVideo(false)
            MightLikeDialog.show(it, mightLikeData, {
                if (isFromShorts) {
                    LiveEventBus.get<Boolean>("SHOW_HOME_FRAGMENT_EVENT").post(true)
                } else {
                    activity?.finish()
                }
            }, { id, currentEp, currentStartTime ->
                kotlin.runCatching {
                    showLoading()
                    destroyPlayer()
                    playData.clear()
                    mData.clear()
                    playAdapter?.notifyDataSetChanged()

                    // resumeStatus is set to true so the new series starts playing once its first
                    // page is selected, even though the fragment itself did not resume.
                    resumeStatus = true
                    this.episodeId = id
                    val bean = WatchHistoryManager.watchMap[episodeId]
                    currentPosition = 0
                    if (bean == null) {
                        this.currentEp = currentEp
                        this.currentStartTime = currentStartTime
                    } else {
                        this.currentEp = bean.episodeSort
                        this.currentStartTime = bean.progressInSeconds.toInt()
                    }

                    viewModel.dispatch(PlayVideoViewModel.UiAction.GetEpisodesList(episodeId))
                }
            })
        }
    }

    private fun showViewLoading(isVisible: Boolean) {
        binding.lottieView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Handles a newly selected page. It binds a player to the current holder, then either plays
     * the page or starts its unlock flow.
     */
    fun onPageSelect() {
        kotlin.runCatching {

            if (playData.isEmpty()) {
                return
            }

            if (playData.size <= currentPosition) {
                return
            }
            // A page changed by code may not be laid out yet: go on at the next draw.
            if (getCurrentHolder() == null) {
                binding.list.binding.viewPager.doOnPreDraw { onPageSelect() }
                return
            }

            // On the last page, the recommended series is requested early so onPlayEnd can switch
            // to it without waiting.
            if(currentPosition == playData.size - 1) {
                viewModel.dispatch(PlayVideoViewModel.UiAction.GetRecommendEpList(episodeId))
            }

            val bean = playData[currentPosition]

            viewModel.dispatch(
                PlayVideoViewModel.UiAction.EpExposure(
                    bean,
                    pageFrom,
                    pageSecondLevel,
                )
            )
            binding.tvEp.text = getString(R.string.app_ep_dot_number, bean.episodeSort.toString())

            // The player manager is given the episode numbers near this page, then asked for the
            // player for this bean.
            mPlayerManager.updateManager(playAdapter?.getNearestNumList(currentPosition))
            val player = mPlayerManager.getPlayer(bean)

            getCurrentHolder()?.apply {

                binding.groupTitle.visibility = View.VISIBLE
                binging.clItemView.showBottomRight(true)
                binging.clItemView.initSave()
                binging.clItemView.setLockGone()

                // The title stays visible until a later clearScreenCountDown call restarts the
                // hide timer.
                mHandler.removeMessages(INTERVAL_HIDE)

                player?.apply {
                    binging.clItemView.setVodPlayer(player)
                }

                binging.clItemView.setRate(currentSpeed)

                // A locked page starts its unlock at once. VIP users use the VIP unlock. Other
                // users buy with coins if auto-unlock is on and the balance suffices, see the lock
                // overlay if auto-unlock is off, or get the top-up dialog when the balance falls
                // short.
                if (bean.isShowLock) {
                    hideStatusBar(false)
                    if (UserManager.isVip) {
                        vipPurchaseEp(bean)
                    } else {
                        val isLockEnough =
                            UserManager.isLockEpEnough(bean.price, bean.bonusUnlock)
                        if (UserManager.isAutoUnlock()) {
                            if (isLockEnough) {
                                purchaseEp(bean)
                            } else {
                                showTopUpDialog(bean)
                            }
                        } else {
                            if (isLockEnough) {
                                //自动解锁关闭
                                binging.clItemView.initShowLock()
                            } else {
                                showTopUpDialog(bean)
                            }
                        }
                    }
                } else {
                    clearScreenCountDown()

                    // A page selected while the fragment is paused stays paused until onResume.
                    if (resumeStatus) {
                        binging.clItemView.startPlay()
                    } else {
                        binging.clItemView.pausePlay()
                    }

                    uploadWatch()
                }

                // The offline toast is shown only when this fragment is not hosted on the home
                // screen.
                if (!isFromShorts && !NetWorkUtils.isNetworkAvailable()) {
                    ToastUtils.showShort(getString(com.renrivan.tallflix.base.R.string.base_net_api_error))
                }
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * Sets isLocking before the request goes out. The PurchaseEpData or AdPurchaseEpData response
     * for the same episodeSort clears it. A null seriesId is sent as an empty string.
     */
    private fun purchaseEp(currentBean: VideoBean) {
        currentBean.isLocking = true
        viewModel.dispatch(
            PlayVideoViewModel.UiAction.PurchaseEp(
                currentBean.seriesId ?: "",
                currentBean.id,
                currentBean.episodeSort
            )
        )
    }

    private fun vipPurchaseEp(currentBean: VideoBean) {
        viewModel.dispatch(
            PlayVideoViewModel.UiAction.VipPurchaseEp(
                currentBean.seriesId ?: "",
                currentBean.id,
                currentBean.episodeSort
            )
        )
    }

    private fun showTopUpDialog(currentBean: VideoBean) {
        // On the home screen, the dialog is shown only while the home index is 1.
        if (isFromShorts && !isShortIntoVideoPlay()) {
            return
        }
        showViewLoading(false)

        viewModel.dispatch(
            PlayVideoViewModel.UiAction.TopUpDialogExposure(
                currentBean.seriesId,
                currentBean.episodeSort,
                pageFrom,
                pageSecondLevel,
            )
        )
        // Any earlier top-up dialog is dismissed first, so only one stays open. The two lambdas
        // switch from the page spinner to the full-screen loading indicator and back.
        topUpDialog?.dismiss()

        topUpDialog = context?.let {

            TopUpDialog.show(
                it,
                currentBean.bonusUnlock,
                pageFrom ?: "",
                pageSecondLevel ?: "",
                currentBean.price,
                currentBean.seriesId ?: "",
                currentBean.episodeSort,
                {
                    showViewLoading(false)
                    showLoading(true)
                },
                {
                    dismissLoading()
                },
                PlayVideoFragmentTopUpCallback(currentBean, this)
            )
        }
    }

    private fun showVideoPlayLoginDialog() {
        context?.let {
            ThirdLoginCenterDialog.show(
                it,
                UserManager.loginBonus
            ) {
                if (isFromShorts) LiveEventBus.get<Boolean>("SHOW_HOME_FRAGMENT_EVENT").post(true) else activity?.finish()
            }
        }
    }

    internal fun showExtraBonusDialog(bean: ActivityProductRes) {
        context?.let {

            // runCatching guards the playData lookup, because currentPosition may be past the end
            // while the list reloads.
            kotlin.runCatching {
                val videoBean = playData[currentPosition]
                ExtraBonusDialog.show(
                    it,
                    bean,
                    videoBean.seriesId ?: "",
                    videoBean.episodeSort,
                    { showLoading(true) },
                    { dismissLoading() }
                )
            }
        }
    }

    /**
     * A resume request is turned into a pause when the fragment is not resumed, so a late callback
     * cannot start playback in the background.
     */
    private fun onResumePauseVideo(isResume: Boolean) {
        getCurrentHolder()?.apply {

            if (isResume) {
                if (!resumeStatus) {
                    binging.clItemView.pausePlay()
                    return
                }
                binging.clItemView.startPlay()
            } else {
                binging.clItemView.pausePlay()
            }
        }
    }

    internal fun getCurrentHolder(): VideoPlayAdapter.VideoViewHolder? {

        // ViewPager2's first child is its internal RecyclerView. The holder is read from the page
        // view's tag, and null is returned when the current page is not attached yet.
        val viewPager = binding.list.binding.viewPager.getChildAt(0) as RecyclerView? ?: return null
        val holder =
            ViewPager2Helper.findItemViewByPosition(viewPager, currentPosition) ?: return null

        return holder.tag as VideoPlayAdapter.VideoViewHolder?
    }

    fun isShortIntoVideoPlay(): Boolean {
        return currentHomePageIndex == 1
    }

    /**
     * Restarts the hide countdown. Removing the pending message first means only one INTERVAL_HIDE
     * is queued, and it fires INTERVAL_TIME ms after the latest call.
     */
    private fun clearScreenCountDown() {
        mHandler.removeMessages(INTERVAL_HIDE)
        mHandler.sendEmptyMessageDelayed(INTERVAL_HIDE, INTERVAL_TIME)
    }

    /**
     * Reports the current episode and writes it to local history. It skips a home-screen instance
     * not at index 1, an out-of-range position, and a locked page the user has not unlocked.
     */
    private fun uploadWatch() {
        if (isFromShorts && !isShortIntoVideoPlay()) {
            return
        }
        if (playData.size <= currentPosition) {
            return
        }
        val bean = playData[currentPosition]
        if (bean.isShowLock && !UserManager.isVip) {
            return
        }
        WatchHistoryManager.watchEpReport(
            WatchEpReportReq(
                bean.seriesId ?: "",
                bean.id,
                bean.episodeSort,
                bean.watchTimeInSeconds,
                System.currentTimeMillis(),
            )
        )

        WatchHistoryManager.insertWatchHistoryDB(
            bean,
            bean.watchTimeInSeconds.toLong(),
            episodeDetailBean?.coverImageUrl ?: ""
        )
    }

    /**
     * Splits the episodes into EP_INTERVAL-sized ranges and selects the range holding currentEp.
     * Example: 65 episodes give 1-30, 31-60 and 61-65, and currentEp 62 selects the last range.
     * With 30 or fewer episodes there is one range covering all of them.
     */
    private fun setSeriesNumData() {
        kotlin.runCatching {
            seriesNumTitleData.clear()

            if (seriesNumData.size <= EP_INTERVAL) {
                //不用显示系列号分段
                seriesNumTitleData.add(EpNumTitleBean(1, seriesNumData.size, true))
            } else {

                //分段
                val segmentSize = seriesNumData.size / EP_INTERVAL

                val segmentNum = seriesNumData.size % EP_INTERVAL

                for (i in 0 until segmentSize) {
                    val startNum = i * EP_INTERVAL + 1
                    val endNum = (i + 1) * EP_INTERVAL
                    val isSelect = startNum <= currentEp && currentEp <= endNum
                    seriesNumTitleData.add(EpNumTitleBean(startNum, endNum, isSelect))
                }

                if (segmentNum > 0) {
                    val startNum = segmentSize * EP_INTERVAL + 1
                    val endNum = seriesNumData.size
                    val isSelect = startNum <= currentEp && currentEp <= endNum
                    seriesNumTitleData.add(
                        EpNumTitleBean(
                            startNum,
                            endNum,
                            isSelect
                        )
                    )
                }
            }
        }
    }

    private fun showChooseEpisodeDialog() {
        kotlin.runCatching {
            if (episodeDetailBean == null) {
                return
            }

            seriesNumData.clear()
            seriesNumData.addAll(episodeDetailBean?.dramaEpisodes ?: arrayListOf())

            // Exactly one episode, the one matching currentEp, is marked selected. If none
            // matches, none is selected.
            if (seriesNumData.isNotEmpty()) {
                seriesNumData.forEach {
                    it.isSelect = false
                }

                seriesNumData.find {
                    it.episodeSort == currentEp
                }?.isSelect = true
            }

            setSeriesNumData()

            chooseEpisodeDialog?.dismiss()

            chooseEpisodeDialog =
                context?.let {
                    ChooseEpisodeDialog.show(
                        it,
                        seriesNumData,
                        seriesNumTitleData,
                        true,
                        { bean, dialog ->

                            val canShowLockBean = seriesNumData.find {
                                it.isShowLock
                            }

                            // A non-VIP user can pick any episode up to and including the first
                            // locked one. Example: with the first lock at episodeSort 6, picking 6
                            // is allowed and picking 7 shows the toast. With no lock, the limit is
                            // size + 1, so every episode can be picked.
                            if (!UserManager.isVip && (canShowLockBean?.episodeSort
                                    ?: (seriesNumData.size + 1)) < bean.episodeSort
                            ) {
                                ToastUtils.showShort(getString(R.string.app_click_not_first_lock))
                            } else {
                                currentEp = bean.episodeSort
                                gotoAppointEp(currentEp - 1)
                                dialog.dismiss()
                            }
                        }
                    )
                }
        }
    }

    /**
     * Stops the visible page's player view first, then has the manager destroy its players.
     */
    private fun destroyPlayer() {
        getCurrentHolder()?.binging?.clItemView?.stopPlay()
        mPlayerManager.destroyPlayer()
    }

    /**
     * Before the view goes: the last episode is reported, and the standalone instance posts it so
     * other screens can update. Pending handler work is removed, the series is cleared from
     * UserManager, and the players are destroyed.
     */
    override fun onDestroyView() {
        kotlin.runCatching {
            RewardedAdManager.onDestroy()

            if (playData.size > currentPosition) {
                val bean = playData[currentPosition]

                if (!isFromShorts) {
                    LiveEventBus.get<VideoBean>("CURRENT_PLAY_EVENT").post(bean)
                }
                uploadWatch()
                AnalyticsUtils.videoPlayExit(bean.seriesId, bean.episodeSort, pageFrom, pageSecondLevel)
            }
            mHandler.removeCallbacksAndMessages(null)
            UserManager.episodeDetailBean = null
            destroyPlayer()
        }
        super.onDestroyView()
    }
}
