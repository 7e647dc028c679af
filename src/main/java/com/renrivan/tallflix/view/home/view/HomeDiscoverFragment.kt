/*
 * Builds the home discover feed as one RecyclerView driven by a ConcatAdapter: a banner at the
 * top, section adapters made from sectionConfigs, the paged popular-now waterfall, and a footer.
 * Actions go to DiscoverViewModel through dispatch, and results come back as UiEvents.
 * GetDiscoverData leads to setAdapterData and then to GetBannerVideo, whose reply fills playback
 * fields into mBannerData; GetWaterFlow appends further waterfall pages. Banner video depends on
 * shared state: it plays only while resumeStatus is true and verticalOffset is below playScope,
 * and otherwise needRestartPlay defers a restart to onResume or to the scroll listener.
 * LiveEventBus messages keep banner episodes, upcoming follow flags and device-info uploads in
 * step with other screens. Following an upcoming title also tries to write a calendar event,
 * asking for calendar permission through the launcher registered in initView.
 */
package com.renrivan.tallflix.view.home.view

import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.dp2px
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.HomeDiscoverRes
import com.renrivan.tallflix.base.model.bean.NotificationConfigRes
import com.renrivan.tallflix.base.model.bean.SeriesBean
import com.renrivan.tallflix.base.model.bean.UpcomingBean
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.bean.WaterFallRes
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.CalendarUtil
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.FragmentDiscoverBinding
import com.renrivan.tallflix.dialog.AddToCalendarDialog
import com.renrivan.tallflix.dialog.OpenNotificationDialog
import com.renrivan.tallflix.manager.DialogShowManager
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.adapter.DisBannerAdapter
import com.renrivan.tallflix.view.home.adapter.DisFootAdapter
import com.renrivan.tallflix.view.home.adapter.DisPopularNowAdapter
import com.renrivan.tallflix.view.home.adapter.DisStoriesAdapter
import com.renrivan.tallflix.view.home.adapter.DisTrendingAdapter
import com.renrivan.tallflix.view.home.adapter.DisUpcomingAdapter
import com.renrivan.tallflix.view.home.vm.DiscoverViewModel
import com.renrivan.tallflix.view.home.vm.DiscoverViewModel.UiAction
import com.renrivan.tallflix.view.home.vm.DiscoverViewModel.UiEvent
import com.renrivan.tallflix.view.search.view.SearchActivity
import com.renrivan.tallflix.vm.BaseCollectViewModel

/**
 * permissionLauncher is lateinit and is assigned only in registerCalendarPermission, so
 * requestCalendarPermission must not be reached before initView has run.
 */
class HomeDiscoverFragment : BaseFragment<FragmentDiscoverBinding>() {

    companion object {
        const val pageName = "DiscoverPage"

        @JvmStatic
        fun newInstance(): HomeDiscoverFragment {
            return HomeDiscoverFragment()
        }
    }

    /**
     * True between onResume and onPause; every place that could start banner playback checks it
     * and falls back to setting needRestartPlay.
     */
    private var resumeStatus = false
    /**
     * Set when new playback data arrives while the banner can't play; consumed by onResume or by
     * the scroll listener, which then call onPageSelect instead of only resuming the paused video.
     */
    private var needRestartPlay = false
    /**
     * Notification config held back because another tab was selected or the update dialog was
     * showing; onResume offers it again, and showOpenNoticesDialog clears it only once the dialog
     * really opens.
     */
    private var noticesBean: NotificationConfigRes? = null
    /**
     * Last computeVerticalScrollOffset, written only by the scroll listener and only while banners
     * exist; it starts at 0, so the banner counts as in range before any scroll.
     */
    var verticalOffset = 0
    /**
     * Latest response given to setAdapterData; the click handlers read only its sectionConfigs, to
     * find a column index for analytics.
     */
    private var homeDiscover: HomeDiscoverRes? = null
    private val viewModel: DiscoverViewModel by viewModels()
    private var mConcatAdapter: ConcatAdapter? = null
    /**
     * Section adapters from the last setAdapterData, kept so the next rebuild can remove exactly
     * these from the ConcatAdapter and so the follow-status handlers can find each
     * DisUpcomingAdapter.
     */
    private val mAdapterData = mutableListOf<RecyclerView.Adapter<*>>()
    /**
     * Passed by reference to mBannerAdapter and changed in place by setAdapterData,
     * BannerVideoData and CURRENT_PLAY_EVENT, so the adapter reads every change without a new
     * list.
     */
    private val mBannerData = mutableListOf<VideoBean>()
    /**
     * Passed by reference to mPopularNowAdapter; holds the first waterfall page, while later pages
     * go through setMoreData.
     */
    private val mPopularNowData = mutableListOf<WaterFallRes>()
    /**
     * Assigned in the section loop of setAdapterData, which runs before mPopularNowAdapter is
     * first touched there, so the lazy adapter is created with this title.
     */
    private var popularNowTitle = ""
    /**
     * True once a watch-history entry has been put into the bottom bar and false after its close
     * button; the scroll listener changes the bar's visibility only while it is true.
     */
    private var isBottomRecommendShow = false
    /**
     * Cleared when the notices dialog is shown; after that, checkRequestNoticesConfig never
     * requests the config again in this fragment instance.
     */
    private var firstGetNotificationConfig = true
    /**
     * Limits the calendar dialog after a denied permission to one showing per follow tap; each new
     * follow resets it.
     */
    private var hadShowOpenCalendarDialog = false
    /**
     * Last bottom-nav index from HOME_NAV_POSITION_CHANGE; on 0 device info is uploaded, and any
     * other value defers the notices dialog.
     */
    private var homeBottomPos = 0
    /**
     * Scroll offset bound for banner playback, compared directly with computeVerticalScrollOffset
     * in isInBannerPlayScope.
     */
    private val playScope = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_170)
    /**
     * Created on first use, and onPause uses it on every pause, so it exists even when the feed
     * has no banners.
     */
    private val mBannerAdapter by lazy {
        DisBannerAdapter(mBannerData, lifecycle, BannerClickAction)
    }
    private val mPopularNowAdapter by lazy {
        DisPopularNowAdapter(popularNowTitle, mPopularNowData, PopularNowClickAction)
    }

    private val footAdapter by lazy {
        DisFootAdapter()
    }

    /**
     * Upcoming item whose follow button was tapped last; writeUpcomingToCalendar reads it,
     * possibly only after the permission result comes back.
     */
    private var followUpcomingBean: UpcomingBean? = null
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiscoverBinding {
        return FragmentDiscoverBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must come before any DiscoverData event, because setAdapterData reaches mConcatAdapter
        // through safe calls and would add nothing while it is still null.
        initRV()
        registerCalendarPermission()
    }

    override fun initData() {
        // The loader stays visible until the DiscoverData event calls showViewLoading(false).
        showViewLoading(true)
        viewModel.dispatch(UiAction.GetDiscoverData)
        // Dispatches only for a logged-in user; the DiscoverData handler dispatches
        // UpLoadPhoneInfo as well, so a logged-in first load sends it twice.
        uploadDevicesInfo()
    }

    override fun onResume() {
        resumeStatus = true
        // Both flags are cleared on each resume, so keep-screen-on and FLAG_SECURE set on the host
        // window are lifted while this feed is shown.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onResume()
        // If another dialog is still open, showOpenNoticesDialog returns early and noticesBean
        // stays pending for the next resume.
        noticesBean?.let {
            showOpenNoticesDialog(it)
        }
        // Runs on each resume, so a bar the user closed is switched on again whenever watch
        // history has an entry.
        showBottomRecommend()
        // A pending restart takes precedence: onPageSelect reloads the current page, while
        // onResumePauseVideo(true) continues the video that onPause stopped.
        if (mBannerData.size > 0 && isInBannerPlayScope()) {
            if (needRestartPlay) {
                needRestartPlay = false
                mBannerAdapter.onPageSelect()
            } else {
                mBannerAdapter.onResumePauseVideo(true)
            }
        }
    }

    override fun onPause() {
        resumeStatus = false
        super.onPause()
        mBannerAdapter.onResumePauseVideo(false)
    }

    override fun createListener() {
        // Position 0 also triggers a device-info upload, the same as the login-related events
        // below.
        LiveEventBus.get<Int>("HOME_NAV_POSITION_CHANGE").observe(this) {
            homeBottomPos = it
            if (it == 0) {
                uploadDevicesInfo()
            }
        }
        LiveEventBus.get<Any>("DISCOVER_DOUBLE_CLICK_EVENT").observe(this) {
            binding.list.binding.rv.layoutManager?.scrollToPosition(0)
        }

        // After login, watch history and the whole feed are fetched again, so upcoming follow
        // flags and banner data reflect the new account.
        LiveEventBus.get<Any>("LOGIN_EVENT").observe(this) {
            WatchHistoryManager.getAllWatchHistory()
            viewModel.dispatch(UiAction.GetDiscoverData)
        }
        LiveEventBus.get<Any>("UP_LOGIN_REFERRER").observe(this) {
            uploadDevicesInfo()
        }
        LiveEventBus.get<Any>("SPLASH_LOGIN").observe(this) {
            uploadDevicesInfo()
        }
        // Only successful saves from other screens are applied; this fragment's own save results
        // arrive through viewModel.baseEvent instead.
        LiveEventBus.get<CollectEpReq>("SAVE_EVENT").observe(this) {
            if (it.isSuccess) {
                onUpcomingSaveStatus(it)
            }
        }
        LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").observe(this) {
            if (it.isSuccess) {
                onUpcomingDeleteSaveStatus(it)
            }
        }

        // When another screen plays a different episode of a banner series, that banner item takes
        // over the episode and its playback fields. For example, a banner with seriesId 7 at
        // episode 1 and an event for seriesId 7 at episode 3 becomes episode 3, while an event for
        // episode 1 changes nothing.
        LiveEventBus.get<VideoBean>("CURRENT_PLAY_EVENT").observe(this) {
            // Any exception thrown during the update is caught and dropped, and the loop stops at
            // that point.
            runCatching {
                mBannerData.forEachIndexed { index, videoBean ->
                    if (videoBean.seriesId == it.seriesId && videoBean.episodeSort != it.episodeSort) {
                        videoBean.episodeSort = it.episodeSort
                        videoBean.pSign = it.pSign
                        videoBean.appId = it.appId
                        videoBean.fileId = it.fileId
                        // Only the page currently shown needs a restart; other items pick up the
                        // new episode when they are selected.
                        if (mBannerAdapter.mRealPosition == index) {
                            if (resumeStatus && isInBannerPlayScope()) {
                                mBannerAdapter.onPageSelect()
                            } else {
                                needRestartPlay = true
                            }
                        }
                    }
                }
            }
        }

        binding.list.setOnLoadMoreListener {
            viewModel.dispatch(UiAction.GetWaterFlow)
        }

        binding.list.setOnRefreshListener {
            // The loader follows the Boolean that the refresh listener passes in.
            showViewLoading(it)
            viewModel.dispatch(UiAction.GetDiscoverData)
        }

        binding.flDiscoverTitle.onRewardsClick = RewardsPageAction

        binding.flDiscoverTitle.onSearchClick = {
            AnalyticsUtils.discoverSearchClick()
            startActivity(
                Intent(activity, SearchActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(activity, binding.flDiscoverTitle.binding.ivDisSearch, "search").toBundle()
            )
        }

        binding.flBottomRecommend.onPlayClick = WatchHistoryClickAction
        // Closing only clears the flag; showBottomRecommend sets it again on the next resume or
        // feed load when history exists.
        binding.flBottomRecommend.onCloseClick = { isBottomRecommendShow = false }

        viewModel.event.observeEvent(this, Lifecycle.State.CREATED) {
            when (it) {
                is UiEvent.DiscoverData -> {
                    val homeDiscoverRes = it.homeDiscoverRes
                    showViewLoading(false)
                    showBottomRecommend()
                    if (UserManager.isLogin) {
                        viewModel.dispatch(UiAction.UpLoadPhoneInfo)
                    }
                    binding.list.setFreshLayoutFinish()
                    // Content is shown when banners exist, or else when sections exist, or else
                    // when the waterfall has items. For example, no banners, null sections and
                    // three waterfall items show only popular now; a null response or three empty
                    // lists show the no-network view.
                    homeDiscoverRes?.run {
                        val banners = this.banners
                        if (!banners.isNullOrEmpty()) {
                            binding.list.showContentView()
                            setAdapterData(this)
                        } else {
                            // 没有数据，显示异常页面
                            val sections = sectionConfigs
                            val waterfallConfigs = this.waterfallConfigs
                            if (sections.isNullOrEmpty()) {
                                if (waterfallConfigs.isNullOrEmpty()) {
                                    binding.list.showNoNetworkView(true)
                                } else {
                                    binding.list.showContentView()
                                    setAdapterData(this)
                                }
                            } else {
                                binding.list.showContentView()
                                setAdapterData(this)
                            }
                        }
                        // Requested after every non-null response, even when the no-network view
                        // is shown; the reply fills playback fields into mBannerData.
                        viewModel.dispatch(UiAction.GetBannerVideo)
                        checkRequestNoticesConfig()
                    } ?: run {
                        binding.list.showNoNetworkView(true)
                    }
                }

                is UiEvent.NotificationData -> {
                    // Deferred configs wait in noticesBean for onResume; a null bean is neither
                    // shown nor stored when it arrives while this tab is selected.
                    if (homeBottomPos != 0 || DialogShowManager.isUpdateDialogShow()) {
                        noticesBean = it.bean
                    } else {
                        it.bean?.let { bean ->
                            showOpenNoticesDialog(bean)
                        }
                    }
                }

                is UiEvent.BannerVideoData -> {
                    val list = it.list
                    if (list.isNullOrEmpty()) {
                        return@observeEvent
                    }
                    // Each banner is matched against every returned item by seriesId, so a banner
                    // with no match keeps its earlier playback fields; a null pSign is stored as
                    // an empty string.
                    mBannerData.forEach { mBannerBean ->
                        list.forEach { banner ->
                            if (banner.seriesId == mBannerBean.seriesId) {
                                mBannerBean.episodeSort = banner.episodeSort
                                mBannerBean.pSign = banner.pSign ?: ""
                                mBannerBean.appId = banner.appId
                                mBannerBean.fileId = banner.videoId
                                mBannerBean.playVideo = banner.playVideo
                            }
                        }
                    }
                    // Same gate as CURRENT_PLAY_EVENT: play at once when resumed and in range,
                    // otherwise leave the restart to onResume or scrolling.
                    if (resumeStatus && isInBannerPlayScope()) {
                        mBannerAdapter.onPageSelect()
                    } else {
                        needRestartPlay = true
                    }
                }

                is UiEvent.FlowMoreData -> {
                    // A null page or empty data ends paging and adds the footer. Otherwise the
                    // items are appended, and paging ends when pageIndex has reached
                    // totalPageSize; for example, totalPageSize 3 with pageIndex 3 disables
                    // load-more.
                    val flowPage = it.flowPage
                    binding.list.setFreshLayoutFinish()
                    if (flowPage == null) {
                        binding.list.disableLoadMore()
                        addFootAdapter()
                    } else {
                        if (flowPage.data.isNullOrEmpty()) {
                            binding.list.disableLoadMore()
                            addFootAdapter()
                        } else {
                            flowPage.data?.let { bean ->
                                mPopularNowAdapter.setMoreData(bean)
                            }
                            if (viewModel.totalPageSize <= viewModel.pageIndex) {
                                binding.list.disableLoadMore()
                                addFootAdapter()
                            }
                        }
                    }
                }

                else -> Unit
            }
        }

        // Results of this fragment's own save and delete. On success the state is announced on
        // DISCOVER_UPCOMING_SAVE; on failure the matching item's isFollow becomes false after a
        // failed save and true after a failed delete.
        viewModel.baseEvent.observeEvent(this) {
            when (it) {
                is BaseCollectViewModel.BaseUiEvent.CollectEp -> {
                    it.collectEp.run {
                        if (!isSuccess) {
                            onUpcomingSaveStatus(this)
                        } else {
                            LiveEventBus.get<Boolean>("DISCOVER_UPCOMING_SAVE").post(true)
                        }
                    }
                }

                is BaseCollectViewModel.BaseUiEvent.DeleteCollectEp -> {
                    it.deleteCollectEp.run {
                        if (!isSuccess) {
                            onUpcomingDeleteSaveStatus(this)
                        } else {
                            LiveEventBus.get<Boolean>("DISCOVER_UPCOMING_SAVE").post(false)
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * The bar at the bottom offers the most recently watched series of the watch history; with no
     * history it stays hidden.
     */
    private fun showBottomRecommend() {
        // An empty watch history leaves the flag and the bar as they were, so this method never
        // hides the bar itself.
        WatchHistoryManager.watchMap.values.toList().maxByOrNull { it.watchOn }?.let {
            isBottomRecommendShow = true
            binding.flBottomRecommend.setData(it)
        }
    }

    private fun isInBannerPlayScope(): Boolean {
        // Strict comparison: an offset equal to playScope already counts as out of range and
        // pauses the banner.
        return verticalOffset < playScope
    }

    /**
     * Requests the notices config only when no dialog has been shown yet, notifications are
     * disabled, the stored time is not today, and this is not the first launch. On the very first
     * launch it only stores FIRST_LAUNCH false and returns, so the request comes on a later feed
     * load. The default 0 is not today, so a missing time does not block it.
     */
    private fun checkRequestNoticesConfig() {
        context?.let {
            if (firstGetNotificationConfig.not()) return
            if (Util.areNotificationsEnabled(it)) return
            val lastOpenTime = MMKVUtils.getLong("SHOW_NOTIFICATION_TIME", 0L)
            if (DateUtils.isToday(lastOpenTime)) return
            if (MMKVUtils.getBoolean("FIRST_LAUNCH", true)) {
                MMKVUtils.putBoolean("FIRST_LAUNCH", false)
                return
            }
            viewModel.dispatch(UiAction.NotificationConfig)
        }
    }

    private fun showOpenNoticesDialog(bean: NotificationConfigRes) {
        context?.let {
            if (DialogShowManager.isUpdateDialogShow()) return
            if (DialogShowManager.isOpenNotificationShow()) return
            // The dialog gets a copy, and the pending field is cleared before showing, so onResume
            // does not offer the same config again.
            val config = bean.copy()
            noticesBean = null
            firstGetNotificationConfig = false
            OpenNotificationDialog.show(it, config, ShowOpenNoticesAction)
        }
    }

    private fun initRV() {
        binding.list.binding.rv.apply {
            mConcatAdapter = ConcatAdapter()
            // With no item animator, the repeated notifyDataSetChanged calls during rebuilds
            // redraw without animation.
            itemAnimator = null
            layoutManager = CustomLinearLayoutManager(context)
            adapter = mConcatAdapter
            binding.list.binding.rv.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any upward or zero-delta callback shows the bar again, but only while the
                    // user has not closed it.
                    if (dy > 0) {
                        // 向下滑动
                        if (isBottomRecommendShow) {
                            binding.flBottomRecommend.visibility = View.GONE
                        }
                    } else {
                        // 向上滑动
                        if (isBottomRecommendShow) {
                            binding.flBottomRecommend.visibility = View.VISIBLE
                        }
                    }
                    // Without banners the offset is no longer updated, and playback control is
                    // skipped.
                    if (mBannerData.isEmpty()) return
                    verticalOffset = recyclerView.computeVerticalScrollOffset()
                    // For example, with playScope 500, scrolling to offset 600 pauses the banner;
                    // returning to 300 resumes it, or calls onPageSelect if a restart was deferred
                    // meanwhile.
                    if (isInBannerPlayScope()) {
                        if (needRestartPlay) {
                            needRestartPlay = false
                            mBannerAdapter.onPageSelect()
                        } else {
                            mBannerAdapter.onResumePauseVideo(true)
                        }
                    } else {
                        mBannerAdapter.onResumePauseVideo(false)
                    }
                }
            })
        }
    }

    /**
     * Rebuilds the list in a fixed order: banner at index 0, section adapters in config order,
     * then popular now and finally the footer. runCatching prints any exception, leaving the
     * adapters as far as the rebuild had got.
     */
    private fun setAdapterData(homeDiscover: HomeDiscoverRes) {
        runCatching {
            this@HomeDiscoverFragment.homeDiscover = homeDiscover
            // The footer is removed first so that adapters added below don't end up after it;
            // addFootAdapter appends it again last.
            mConcatAdapter?.removeAdapter(footAdapter)

            mBannerData.clear()
            // Each banner becomes a VideoBean with its id, cover, series and destination; episode
            // and playback fields are filled later by BannerVideoData or CURRENT_PLAY_EVENT.
            if (homeDiscover.banners.isNullOrEmpty().not()) {
                homeDiscover.banners?.forEach { bb ->
                    val bean = VideoBean(
                        bb.id,
                        null,
                        bb.coverImageUrl,
                        0,
                        "",
                        seriesId = bb.seriesId,
                        playVideo = bb.playVideo,
                        destinationType = bb.destinationType,
                        destinationLink = bb.destinationLink
                    )
                    mBannerData.add(bean)
                }
                // Removing before adding at 0 keeps one banner adapter at the top across repeated
                // refreshes.
                mConcatAdapter?.removeAdapter(mBannerAdapter)
                mConcatAdapter?.addAdapter(0, mBannerAdapter)
                mBannerAdapter.notifyDataSetChanged()
            } else {
                mConcatAdapter?.removeAdapter(mBannerAdapter)
            }
            // Runs after mBannerData is settled, because the list's top margin depends on whether
            // banners exist.
            setImmerseStatus()

            this@HomeDiscoverFragment.mAdapterData.forEach {
                mConcatAdapter?.removeAdapter(it)
            }
            this@HomeDiscoverFragment.mAdapterData.clear()
            val config = homeDiscover.sectionConfigs
            // sectionsType 0 with attribute 1 or 2 becomes a trending or stories row, 1 becomes an
            // upcoming row when non-empty, and 2 only supplies the popular-now title; any other
            // type or attribute adds nothing.
            config.let {
                it?.forEach { data ->
                    when (data.sectionsType) {
                        0 -> {
                            if (data.attribute == 1) {
                                // Trending Right Now
                                val trendingAdapter = DisTrendingAdapter(
                                    data.name ?: "",
                                    data.series?.toMutableList()
                                ) { bean, _, title ->
                                    onDiscoverRecommendClick(bean, title)
                                }
                                this@HomeDiscoverFragment.mAdapterData.add(trendingAdapter)
                            } else if (data.attribute == 2) {
                                // Rising Stories
                                val storiesAdapter = DisStoriesAdapter(
                                    data.name ?: "",
                                    data.series?.toMutableList()
                                ) { bean, _, title ->
                                    onDiscoverRisingStoriesClick(bean, title)

                                }
                                this@HomeDiscoverFragment.mAdapterData.add(storiesAdapter)
                            }
                        }

                        1 -> {
                            // Upcoming
                            data.upComings?.run {
                                if (this.isNotEmpty()) {
                                    val upcomingAdapter = DisUpcomingAdapter(
                                        data.name ?: "",
                                        data.upComings,
                                        onItemClick = { bean, _, title ->
                                            onDiscoverUpcomingClick(bean, title)
                                        },
                                        onFollowClick = { upcoming, _ ->
                                            followUpcomingBean = upcoming
                                            viewModel.dispatch(UiAction.ModifySaveStatus(upcoming))
                                            if (upcoming.isFollow) {
                                                // Reset per follow tap so that a denied permission
                                                // can show the calendar dialog once for this title.
                                                hadShowOpenCalendarDialog = false
                                                checkCalendarPermission()
                                            }
                                        })
                                    mAdapterData.add(upcomingAdapter)
                                }
                            }
                        }

                        2 -> {
                            // Popular Now
                            popularNowTitle = data.name ?: ""
                        }
                    }
                }
            }
            // Appended after the banner and before popular now, in the same order as
            // sectionConfigs.
            mAdapterData.forEach {
                mConcatAdapter?.addAdapter(it)
                it.notifyDataSetChanged()
            }

            mPopularNowData.clear()
            val waterfallConfigs = homeDiscover.waterfallConfigs
            // Without waterfall items, paging is switched off and the footer closes the list right
            // after the sections.
            if (waterfallConfigs.isNullOrEmpty()) {
                binding.list.disableLoadMore()
                mConcatAdapter?.removeAdapter(mPopularNowAdapter)
                addFootAdapter()
            } else {
                mPopularNowData.addAll(homeDiscover.waterfallConfigs!!)
                mConcatAdapter?.removeAdapter(mPopularNowAdapter)
                mConcatAdapter?.addAdapter(mPopularNowAdapter)
                mPopularNowAdapter.notifyDataSetChanged()
                // Load-more stays on while pages remain. For example, totalPageSize 2 with
                // pageIndex 1 enables it and removes the footer; with pageIndex 2 the footer is
                // added.
                binding.list.setLoadMoreEnable(viewModel.totalPageSize > viewModel.pageIndex)
                if (viewModel.totalPageSize <= viewModel.pageIndex) {
                    addFootAdapter()
                } else {
                    mConcatAdapter?.removeAdapter(footAdapter)
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun onDiscoverRecommendClick(bean: SeriesBean, title: String) {
        // Opens the player route with the clicked series and its column title, then reports the
        // click.
        Page.withInfo("/app/playVideo", RecommendPostcard(bean, title))
        // Column position is 1-based; a title not found in the sections reports 0
        val index = homeDiscover?.sectionConfigs?.indexOfFirst { it.name == title } ?: 0
        AnalyticsUtils.discoverColumnContentClick(bean.seriesId, title, "Series", index + 1)
    }

    private fun onDiscoverRisingStoriesClick(bean: SeriesBean, title: String) {
        Page.withInfo("/app/playVideo", RisingStoriesPostcard(bean, title))
        // The fallback 0 applies when homeDiscover or its sections are null, so such a click
        // reports column 1.
        val index = homeDiscover?.sectionConfigs?.indexOfFirst { it.name == title } ?: 0
        AnalyticsUtils.discoverColumnContentClick(bean.seriesId, title, "Series", index + 1)
    }

    private fun onDiscoverUpcomingClick(bean: UpcomingBean, title: String) {
        Page.withInfo("/app/upcoming", UpcomingPostcard(bean, title))
        val index = homeDiscover?.sectionConfigs?.indexOfFirst { it.name == title } ?: 0
        AnalyticsUtils.discoverColumnContentClick(bean.upcomingId, title, "Upcoming", index + 1)
    }

    /**
     * 设置沉浸式
     */
    private fun setImmerseStatus() {
        val layoutParams = binding.list.layoutParams as ConstraintLayout.LayoutParams
        // Without banners the list gets a 74dp top margin; with banners it starts at 0.
        layoutParams.topMargin = if (mBannerData.isEmpty()) 74.dp2px() else 0
        binding.list.layoutParams = layoutParams
    }

    /**
     * 更新upcoming的保存状态
     */
    private fun onUpcomingSaveStatus(saveBean: CollectEpReq) {
        // Every upcoming row with the saved id takes isFollow from the result, and a row is
        // redrawn only when its value really changes; for example, a successful save turns false
        // into true.
        mAdapterData.forEach {
            if (it is DisUpcomingAdapter) {
                val adapter = it.upcomingAdapter ?: return@forEach
                adapter.list?.forEach { bean ->
                    if (bean.upcomingId == saveBean.id) {
                        if (bean.isFollow != saveBean.isSuccess) {
                            bean.isFollow = saveBean.isSuccess
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除upcoming的保存状态
     */
    private fun onUpcomingDeleteSaveStatus(deleteBean: DeleteCollectReq) {
        // Rows whose id is in ids get isFollow set to the opposite of the result, so a successful
        // delete turns true into false and a failed one turns false into true.
        mAdapterData.forEach {
            if (it is DisUpcomingAdapter) {
                val adapter = it.upcomingAdapter ?: return@forEach
                adapter.list?.forEach { bean ->
                    if (deleteBean.ids.contains(bean.upcomingId)) {
                        if (bean.isFollow == deleteBean.isSuccess) {
                            bean.isFollow = !deleteBean.isSuccess
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Removing first keeps a single footer at the end; when no other adapter is present, the
     * footer is not added at all.
     */
    private fun addFootAdapter() {
        mConcatAdapter?.removeAdapter(footAdapter)
        val adapters = mConcatAdapter?.adapters
        if (adapters.isNullOrEmpty()) return
        mConcatAdapter?.addAdapter(footAdapter)
        footAdapter.notifyDataSetChanged()
    }

    private fun showViewLoading(isVisible: Boolean) {
        binding.flLottieView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.lottieView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shared by initData, the nav-position, login-referrer and splash events; nothing is
     * dispatched while logged out.
     */
    private fun uploadDevicesInfo() {
        if (UserManager.isLogin) {
            viewModel.dispatch(UiAction.UpLoadPhoneInfo)
        }
    }

    /**
     * The calendar is written only when both read and write are granted, and a permission missing
     * from the result map counts as denied. Otherwise AddToCalendarDialog is offered at most once
     * per follow tap.
     */
    private fun registerCalendarPermission() {
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val readGranted =
                permissions[android.Manifest.permission.READ_CALENDAR] ?: false
            val writeGranted =
                permissions[android.Manifest.permission.WRITE_CALENDAR] ?: false

            if (readGranted && writeGranted) {
                writeUpcomingToCalendar()
            } else {
                activity?.let {
                    if (hadShowOpenCalendarDialog) return@registerForActivityResult

                    hadShowOpenCalendarDialog = true
                    AddToCalendarDialog.show(it, CalendarPermissionAction(it, this@HomeDiscoverFragment))
                }
            }
        }
    }

    private fun writeUpcomingToCalendar() {
        // Without a remembered upcoming item there is nothing to write, and the method returns
        // silently.
        val bean = followUpcomingBean ?: return
        val title = getString(com.renrivan.tallflix.R.string.app_add_calendar_add_msg, bean.name)
        activity?.let {
            CalendarUtil.insertCalendar(it, title, bean.synopsis ?: "", bean.premiereDate, 5)
        }
    }

    private fun checkCalendarPermission() {
        context?.run {
            // Only WRITE_CALENDAR is checked here; when it is already granted, the event is
            // written without asking for READ_CALENDAR.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                writeUpcomingToCalendar()
            } else {
                requestCalendarPermission()
            }
        }
    }

    /**
     * Internal rather than private, so code elsewhere in the module that holds this fragment, such
     * as the action given to AddToCalendarDialog, can launch the request again.
     */
    internal fun requestCalendarPermission() {
        val permissions = arrayOf(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR)
        permissionLauncher.launch(permissions)
    }
}
