/*
 * Shows a vertical, paged feed of shorts and plays the one on screen, loading the feed from
 * ShortsViewModel only while a user is logged in. Each ShortsData or ShortsMoreData event turns
 * each series into one VideoBean built from its first episode, and the adapter receives the batch
 * 100 ms later. A page change updates currentPosition, may fetch more, and calls onPageSelect,
 * which binds a player from VideoPlayerManager to the visible holder. Playback follows
 * resumeStatus, which the lifecycle callbacks and bus events set. When the full player opens,
 * nextEp records the page to jump to when this fragment resumes.
 */
package com.renrivan.tallflix.view.home.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ShortRes
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.bean.VideoParams
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.ShareUtils
import com.renrivan.tallflix.base.widget.viewpager2.ViewPager2Helper
import com.renrivan.tallflix.databinding.FragmentHomeShortsBinding
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.adapter.ShortsAdapter
import com.renrivan.tallflix.view.home.vm.ShortsViewModel
import com.renrivan.tallflix.view.play.core.VideoPlayerManager
import com.renrivan.tallflix.view.play.widget.OnPageChangeCallback
import com.renrivan.tallflix.vm.BaseCollectViewModel

class HomeShortsFragment : BaseFragment<FragmentHomeShortsBinding>() {

    // 当前视频播放item位置
    var currentPosition = 0

    // 下一个集数
    var nextEp = 0
    /**
     * True only between onResume and onPause/onStop or a tab switch; onPageSelect starts playback
     * only while it is set.
     */
    private var resumeStatus: Boolean = false

    // 短剧Adapter
    private var shortAdapter: ShortsAdapter? = null

    // viewModel
    internal val viewModel by viewModels<ShortsViewModel>()

    // 短剧数据列表
    val mShortData = mutableListOf<VideoBean>()

    private val mPlayerManager: VideoPlayerManager by lazy {
        VideoPlayerManager()
    }

    /**
     * Stays true until the first onResume, so an onPageSelect before that binds the player but
     * leaves the start to onResume.
     */
    private var isFirstInit = true

    // Set while the end of the feed reloads its first page, which is appended; a first page
    // loaded at start, after a login, by a pull to refresh or a retry replaces the list.
    private var isFeedEndReload = false
    /**
     * Main-thread handler for the delayed adapter updates and the page jump; onDestroyView clears
     * its queue.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeShortsBinding {
        return FragmentHomeShortsBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pushes the more button below the status bar; with no context the margin is 0.
        binding.ivMore.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = this@HomeShortsFragment.context?.getStatusBarHeight() ?: 0
            this.layoutParams = layoutParams
        }
        initVP2()
    }

    override fun initData() {
        // Logged-out users get no request; LOGIN_EVENT and SPLASH_LOGIN call this again after a
        // login.
        if (UserManager.isLogin) {
            showLoadingView(true)
            viewModel.dispatch(ShortsViewModel.UiAction.GetShortsData)
        }
    }

    override fun onResume() {
        // Set before super.onResume so that any playback started during resume sees the fragment
        // as active.
        resumeStatus = true
        isFirstInit = false
        setScreenOn()
        setFlagSecure()
        super.onResume()
        // Example: the full player was opened from page 3, so nextEp is 4, and the pager moves to
        // page 4 instead of restarting page 3.
        if (nextEp > currentPosition) {
            gotoNextEp()
        } else {
            onResumePauseVideo(true)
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

    override fun createListener() {
        LiveEventBus.get<Boolean>("LOGIN_EVENT").observe(this) {
            initData()
        }

        LiveEventBus.get<Boolean>("SPLASH_LOGIN").observe(this) {
            initData()
        }

        // 返回后台时暂停视频
        LiveEventBus.get<Boolean>("APP_BACKGROUND_EVENT").observe(this) {
            onResumePauseVideo(false)
        }

        // 收藏
        LiveEventBus.get<CollectEpReq>("SAVE_EVENT").observe(this) {
            if (!it.isSuccess) return@observe
            runCatching {
                for (item in mShortData) {
                    if (item.seriesId == it.id && !item.isFollow) {
                        item.isFollow = true
                    }
                }

                getCurrentHolder()?.binging?.baseItemView?.initSave()
            }
        }

        // 取消收藏
        LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").observe(this) {
            if (!it.isSuccess) return@observe
            runCatching {
                for (item in mShortData) {
                    if (it.ids.contains(item.seriesId.orEmpty()) && item.isFollow) {
                        item.isFollow = false
                    }
                }
                getCurrentHolder()?.binging?.baseItemView?.initSave()
            }
        }

        // 底部导航切换
        LiveEventBus.get<Int>("HOME_NAV_POSITION_CHANGE").observe(this) {
            // Any bottom tab other than 1 pauses playback and clears resumeStatus, so
            // onProgressChanged keeps the video paused.
            if (it != 1) {
                resumeStatus = false
                onResumePauseVideo(false)
            }
        }

        // 短剧播放 页面切换
        LiveEventBus.get<Int>("HOME_PAGE_POSITION_CHANGE_EVENT").observe(this) {
            // Value 1 shows the full player: the next page is queued for return and the feed
            // pauses; any other value restores the status bar.
            if (it != 1) {
                hideStatusBar(false)
            } else {
                nextEp = currentPosition + 1
                resumeStatus = false
                onResumePauseVideo(false)
            }
        }

        // 当前播放剧集变化时，同步更新短剧列表中对应的剧集
        LiveEventBus.get<VideoBean>("CURRENT_PLAY_EVENT").observe(this) {
            runCatching {
                for ((index, item) in mShortData.withIndex()) {
                    // Matches when the item's seriesId equals the event's seriesId. A match that
                    // already shows the same episode ends the whole handler, so later matches are
                    // not checked.
                    if (item.seriesId == it.seriesId) {
                        // The list already shows this episode, so nothing needs redrawing.
                        if (item.episodeSort == it.episodeSort) {
                            return@observe
                        }

                        // Copies the playing episode into the feed item so that the card resumes
                        // where the full player left off.
                        with(item) {
                            appId = it.appId
                            fileId = it.fileId
                            pSign = it.pSign
                            episodeSort = it.episodeSort
                            coverImageUrl = it.coverImageUrl
                        }

                        // A non-null payload asks for a partial rebind of the same holder rather
                        // than a full item change.
                        shortAdapter?.notifyItemChanged(index, Any())
                        // The visible item changed its video, so the player is rebound to the new
                        // episode.
                        if (currentPosition == index) {
                            onPageSelect()
                        }
                    }
                }
            }
        }
        binding.ivMore.clickNoRepeatListener {
            // Guards against an empty or shrunken list before indexing it.
            if (currentPosition >= mShortData.size) return@clickNoRepeatListener
            Page.withInfo("/app/videoDetails") {
                it.withString("episode_id", mShortData[currentPosition].seriesId)
                it.withInt("current_ep", 1)
            }
        }

        // 下拉刷新
        binding.list.setOnRefreshListener {
            // The refresh flag is passed straight through to decide whether the loading view
            // shows.
            showLoadingView(it)
            viewModel.dispatch(ShortsViewModel.UiAction.GetShortsData)
        }

        // 加载更多
        binding.list.setOnLoadMoreListener {
            getShortData()
        }

        // 刷新短剧页面
        viewModel.event.observeEvent(
            this, Lifecycle.State.CREATED
        ) {
            runCatching {
                if (it is ShortsViewModel.UiEvent.ShortsData) {
                    showLoadingView(false)
                    val shortsData = it.shortsData
                    binding.list.setFreshFinish()
                    // An empty first page shows the no-network view and leaves the current list as
                    // it is.
                    if (shortsData.isNullOrEmpty()) {
                        // 无数据，显示无网络样式
                        binding.list.showNoNetworkView(true)
                    } else {
                        binding.list.showContentView()
                        // A first page replaces the list unless it came from the end-of-feed
                        // reload, which appends it.
                        initVideoData(shortsData, !isFeedEndReload)
                        if (activity is HomeActivity) {
                            (activity as HomeActivity).setShortsGetData(true)
                        }
                    }
                    // Cleared after every first-page result, empty or not, so the next refresh
                    // replaces again.
                    isFeedEndReload = false
                } else if (it is ShortsViewModel.UiEvent.ShortsMoreData) {
                    val mShortsMoreData = it.shortsMoreData
                    binding.list.setFreshFinish()
                    // The loader was already stopped above, so an empty page only ends loading and
                    // adds nothing.
                    if (mShortsMoreData.isNullOrEmpty()) return@observeEvent
                    // 加载更多数据
                    initVideoData(mShortsMoreData)
                }
            }
        }

        // 处理收藏、取消收藏结果
        viewModel.baseEvent.observeEvent(this) {
            if (it is BaseCollectViewModel.BaseUiEvent.CollectEp) {
                runCatching {
                    val collectEp = it.collectEp
                    // On failure each item of that series is set back to unfollowed, and only the
                    // visible one is redrawn.
                    if (!collectEp.isSuccess) {
                        mShortData.forEachIndexed { index, item ->
                            if (item.seriesId == collectEp.id) {
                                item.isFollow = false
                                if (index == currentPosition) {
                                    getCurrentHolder()?.binging?.baseItemView?.initSave()
                                }
                            }
                        }
                    } else {
                        // On success the request is re-sent on the bus, and the SAVE_EVENT
                        // observer above marks the items followed.
                        LiveEventBus.get<CollectEpReq>("SAVE_EVENT").post(collectEp)
                        ToastUtils.showShort(getString(R.string.app_saved_success))
                    }
                }.onFailure { err -> err.printStackTrace() }
            } else if (it is BaseCollectViewModel.BaseUiEvent.DeleteCollectEp) {
                runCatching {
                    val deleteCollectEp = it.deleteCollectEp
                    if (!deleteCollectEp.isSuccess) {
                        mShortData.forEachIndexed { index, item ->
                            if (deleteCollectEp.ids.contains(item.seriesId.orEmpty())) {
                                item.isFollow = true
                                if (index == currentPosition) {
                                    getCurrentHolder()?.binging?.baseItemView?.initSave()
                                }
                            }
                        }
                    } else {
                        LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").post(deleteCollectEp)
                    }
                }.onFailure { err -> err.printStackTrace() }
            }
        }
    }

    private fun initVideoData(data: List<ShortRes>, replace: Boolean = false) {
        runCatching {
            // Load-more stays enabled only while the view model reports more pages.
            binding.list.setLoadMoreEnable(viewModel.hasMore)
            val mRealData = mutableListOf<VideoBean>()
            // Read once, before the delayed insert below, so every item in this batch is numbered
            // after the items already in the adapter; a page that replaces them is numbered from 1.
            var increaseCount = if (replace) 0 else shortAdapter?.getList()?.size ?: 0
            for ((index, item) in data.withIndex()) {
                val episodes = item.episodes
                // A series with no episodes is skipped, but its index still counts, so the numbers
                // after it skip one.
                if (!episodes.isNullOrEmpty()) {
                    val episode = episodes[0]
                    // The first argument joins the episode id with the 1-based position from
                    // increaseCount, so a series repeated by the end-of-feed reload still gets a
                    // different value.
                    val videoBean = VideoBean(
                        episode.id + (index + increaseCount + 1),
                        "",
                        episode.coverImageUrl,
                        item.appId,
                        episode.pSign.orEmpty(),
                        episode.videoId,
                        item.name,
                        episode.episodeSort,
                        item.episodes?.size ?: 0,
                        item.id,
                        0,
                        null,
                        item.completionStatus,
                        1,
                        item.isFollow
                    )
                    mRealData.add(videoBean)
                }
            }

            // Which branch to take is decided now, not when the post runs. An empty adapter or a
            // page that replaces the list gets setItems, and a later page gets addItems. The 100 ms
            // posts are dropped in onDestroyView.
            if (replace || shortAdapter?.getList().isNullOrEmpty()) {
                mHandler.postDelayed({
                    shortAdapter?.setItems(mRealData)
                }, 100)
            } else {
                mHandler.postDelayed({
                    shortAdapter?.addItems(mRealData)
                }, 100)
            }
        }
    }

    private fun initVP2() {
        binding.list.binding.viewPager.apply {
            registerOnPageChangeCallback(object : OnPageChangeCallback(this) {
                // Fires for swipes and for pages set by code such as gotoNextEp.
                override fun onPageSelected(position: Int, pager: ViewPager2) {
                    currentPosition = position
                    // Prefetches when four or fewer pages remain: with 10 items, reaching page 6
                    // gives 6 + 4 = 10, which starts a load unless one is running.
                    if (currentPosition + 4 >= mShortData.size
                        && !viewModel.isLoading
                    ) {
                        getShortData()
                    }
                    onPageSelect()
                }
            })
        }
        // The helper is applied before the adapter is attached, and getCurrentHolder relies on it
        // to find page views.
        ViewPager2Helper.setup(binding.list.binding.viewPager)
        shortAdapter = ShortsAdapter(mShortData)
        binding.list.binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = shortAdapter
        }
        shortAdapter?.setOnclickListener(object : ShortsAdapter.OnShortsItemsClickListener {
            override fun onClickRewards(position: Int, bean: VideoBean) {
                Page.to("/app/rewards")
            }

            override fun onClickSave(position: Int, bean: VideoBean) {
                viewModel.dispatch(ShortsViewModel.UiAction.ModifySaveStatus(bean))
            }

            override fun onClickShare(position: Int, bean: VideoBean) {
                runCatching {
                    // The shared id comes from the page on screen, not from the position passed
                    // in.
                    val id = mShortData[currentPosition].seriesId.orEmpty()
                    context?.let { ShareUtils.share(it, id) }
                }
            }

            override fun onClickSeries(position: Int, bean: VideoBean) {
                // Records the page to jump to once this fragment resumes after the full player
                // closes.
                nextEp = currentPosition + 1

                // Playback time of the visible card, or 0 when no holder is found; the full player
                // reads it from UserManager.
                val videoProgress = getCurrentHolder()?.binging?.baseItemView?.getCurrentPlaybackTime()
                    ?: 0

                // 保存当前短剧观看时长
                UserManager.shortPlaySeconds = videoProgress

                // 保存短剧播放集数
                UserManager.shortPlayCurrentEp = bean.episodeSort

                showVideoPlayFragment()
            }

            override fun onClickPlayPause(position: Int, isPause: Boolean) {
            }

            // Only a progress tick flagged by the item view is reported to analytics; every tick
            // stores the time and episode.
            override fun onProgressChanged(bean: VideoBean, isNeedUpProgress: Boolean) {
                if (isNeedUpProgress) {
                    val seriesId = bean.seriesId
                    val episodeSort = bean.episodeSort
                    AnalyticsUtils.shortsPlayContinue(seriesId, episodeSort)
                }

                // 进行中退到后台
                if (!resumeStatus) {
                    onResumePauseVideo(false)
                }

                // 保存当前短剧观看时长
                UserManager.shortPlaySeconds = bean.watchTimeInSeconds

                // 保存短剧播放集数
                UserManager.shortPlayCurrentEp = bean.episodeSort
            }

            override fun onPlayBegin(position: Int, bean: VideoBean, isFirst: Boolean) {
                if (isFirst) {
                    val seriesId = bean.seriesId
                    val episodeSort = bean.episodeSort
                    // Only the first start of an item is reported, not later restarts.
                    AnalyticsUtils.shortsPlayStart(seriesId, episodeSort)
                }
            }

            override fun onPlayEnd(position: Int, bean: VideoBean) {
                nextEp = currentPosition + 1
                // The finished episode's time is reset, and the full player is asked to play the
                // next one: episode 3 ending posts 4.
                UserManager.shortPlaySeconds = 0
                //播放完成，点播模块+1集播放
                LiveEventBus.get<Int>("VIDEO_PLAY_NEXT_EVENT").post(bean.episodeSort + 1)
                showVideoPlayFragment()
            }

            override fun onTrackingTouch(position: Int, isTracking: Boolean) {
                // The more button is hidden while the user drags the seek bar.
                binding.ivMore.visibility = if (isTracking) View.GONE else View.VISIBLE
            }
        })
    }

    internal fun getShortData() {
        // At the end of the feed the first page is requested again; the flag makes its result
        // append rather than replace.
        if (viewModel.hasMore) {
            viewModel.dispatch(ShortsViewModel.UiAction.GetShortsMoreData)
        } else {
            isFeedEndReload = true
            viewModel.dispatch(ShortsViewModel.UiAction.GetShortsData)
        }
    }

    // 显示短剧播放页面
    private fun showVideoPlayFragment() {
        if (activity is HomeActivity) {
            (activity as HomeActivity).showVideoPlayFragment()
        }
    }

    private fun gotoNextEp() {
        // Posted so the pager moves after the resume work, and nextEp is cleared once used.
        mHandler.post {
            binding.list.binding.viewPager.currentItem = nextEp
            nextEp = 0
        }
    }

    // 当前视频播放方法
    internal fun onPageSelect() {
        runCatching {
            // A page changed by code may not be laid out yet: go on at the next draw.
            if (getCurrentHolder() == null) {
                // Retries once per draw until a holder exists; the return inside runCatching also
                // leaves the function.
                binding.list.binding.viewPager.doOnPreDraw { onPageSelect() }
                return
            }
            val videoBean = mShortData[currentPosition]
            val seriesId = videoBean.seriesId
            val episodeSort = videoBean.episodeSort
            AnalyticsUtils.shortsExposure(seriesId, episodeSort)

            // 预加载数据
            val mPreLoadList = shortAdapter?.getNearestNumList(currentPosition)
            mPlayerManager.updateManager(mPreLoadList)

            // 获取播放器
            val mPlayer = mPlayerManager.getPlayer(videoBean)

            // 获取Holder
            val holder = getCurrentHolder()
            if (holder != null) {
                if (mPlayer != null) {
                    // 为ItemView设置VodPlayer对象
                    holder.binging.baseItemView.setVodPlayer(mPlayer)
                }

                // 非第一次进来进行播放
                if (!isFirstInit) {
                    if (resumeStatus) {
                        holder.binging.baseItemView.initSave()
                        holder.binging.baseItemView.startPlay()
                    }
                }
            }

            // 指定播放器视频更改通知
            setVideoPlayParams(videoBean)
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun setVideoPlayParams(bean: VideoBean) {
        // The page name, the series id and the episode number are sent; the second and fourth
        // fields are always empty and 0.
        val params =
            VideoParams(pageName, "", bean.seriesId.orEmpty(), 0, bean.episodeSort)
        LiveEventBus.get<VideoParams>("CHANGE_VIDEO_PARAMS_EVENT").post(params)
    }

    // 当前Fragment回到前台或进入后台操作
    private fun onResumePauseVideo(isResume: Boolean) {
        // With no laid-out holder the call does nothing, and the video stays in whatever state it
        // had.
        val holder = getCurrentHolder()
        if (holder != null) {
            // A resume while resumeStatus is false pauses first and then starts the player.
            if (isResume && !resumeStatus) {
                holder.binging.baseItemView.pausePlayer()
            }

            if (isResume) {
                holder.binging.baseItemView.startPlay()
            } else {
                holder.binging.baseItemView.pausePlayer()
            }
        }
    }

    // 获取当前播放ViewHolder
    private fun getCurrentHolder(): ShortsAdapter.ShortsViewHolder? {
        val mViewPager = binding.list.binding.viewPager
        // The first child of ViewPager2 is its inner RecyclerView; null means the pager has no
        // pages yet.
        val child = mViewPager.getChildAt(0) as RecyclerView? ?: return null
        // No view for currentPosition means that page is not laid out, and callers treat null as
        // "try later" or "skip".
        val view = ViewPager2Helper.findItemViewByPosition(child, currentPosition) ?: return null
        return child.getChildViewHolder(view) as ShortsAdapter.ShortsViewHolder
    }

    private fun showLoadingView(isShow: Boolean) {
        binding.flLottieView.isVisible = isShow
        binding.lottieView.isVisible = isShow
    }

    private fun destroyPlayer() {
        // The visible holder's player is stopped before the manager releases its players.
        val holder = getCurrentHolder()
        if (holder != null) {
            holder.binging.baseItemView.stopPlayer()
        }
        mPlayerManager.destroyPlayer()
    }

    override fun onDestroyView() {
        // Cleared first so that a delayed setItems, addItems or page jump never runs against a
        // destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        destroyPlayer()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeShortsFragment {
            return HomeShortsFragment()
        }

        /**
         * Sent as the page name in every VideoParams this fragment posts.
         */
        const val pageName = "ShortsPage"
    }
}
