/*
 * Shows a series' detail page: cover, title, tags, synopsis, episode count, action buttons, a
 * horizontal episode strip and recommendations. initData reuses a detail cached in UserManager
 * when its id matches episodeId; otherwise it shows loading and asks the view model, whose
 * VideoDetailData event later renders the same way through initViewData. Choosing an episode,
 * speed or resolution either opens the player route with fresh extras when comeFromShorts is true,
 * or posts a LiveEventBus event to an already running player, and the page finishes in both cases.
 * Saving flips the follow state at once, and the base event stream confirms it or reverts it.
 */
package com.renrivan.tallflix.view.play.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.EpNumTitleBean
import com.renrivan.tallflix.base.model.bean.EpisodeBean
import com.renrivan.tallflix.base.model.bean.EpisodeDetailBean
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.ShareUtils
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivityVideoDetailBinding
import com.renrivan.tallflix.dialog.ChooseEpisodeDialog
import com.renrivan.tallflix.dialog.ResolutionChoiceDialog
import com.renrivan.tallflix.dialog.SpeedChooseDialog
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.play.adapter.EpNumberAdapter
import com.renrivan.tallflix.view.play.adapter.VideoDetailMayLikeAdapter
import com.renrivan.tallflix.view.play.vm.VideoDetailsViewModel
import com.renrivan.tallflix.view.play.vm.VideoDetailsViewModel.UiAction
import com.renrivan.tallflix.view.play.vm.VideoDetailsViewModel.UiEvent
import com.renrivan.tallflix.vm.BaseCollectViewModel.BaseUiEvent

@Route(path = "/app/videoDetails")
class VideoDetailActivity : BaseActivity<ActivityVideoDetailBinding>() {

    companion object {
        /**
         * Sent as page_from whenever this page opens the player route.
         */
        const val pageName = "ShortsDetailPage"

        // 剧集选项分组，每30集一组
        const val EP_INTERVAL = 30
    }

    private val viewModel by viewModels<VideoDetailsViewModel>()

    /**
     * Null until a cached or fetched detail arrives; the save handler and initViewData both check
     * for null before using it.
     */
    private var detailBean: EpisodeDetailBean? = null

    private var numberAdapter: EpNumberAdapter? = null

    /**
     * One list instance shared with EpNumberAdapter and ChooseEpisodeDialog, so it is cleared and
     * refilled in place and never reassigned.
     */
    private val seriesNumData = mutableListOf<EpisodeBean>()

    /**
     * Tab ranges for the episode dialog, rebuilt from seriesNumData each time the dialog opens.
     */
    private val seriesNumTitleData = mutableListOf<EpNumTitleBean>()

    private var mayLikeAdapter: VideoDetailMayLikeAdapter? = null

    private val mayLikeData = mutableListOf<MightLikeBean>()

    @JvmField
    var episodeId: String = ""

    @JvmField
    var currentSpeed: Float = 1f

    @JvmField
    var currentEp: Int = 1

    // 是否来自shorts页面
    @JvmField
    var comeFromShorts: Boolean = true

    // 播放进度
    @JvmField
    var watchTimeInSeconds: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        // Reports the previous screen as ShortsPage or VideoPlayPage, depending on comeFromShorts.
        AnalyticsUtils.videoDetailPageBrowse(if (comeFromShorts) "ShortsPage" else "VideoPlayPage")
        initSeriesNumRV()
        initMayLikeRV()
    }

    override fun initData() {
        // A cached detail for a different series is ignored, so the data is fetched instead.
        detailBean = UserManager.episodeDetailBean?.takeIf { it.id == episodeId }
        if (detailBean == null) {
            showLoading()
            viewModel.getVideoDetailData(episodeId)
        } else {
            // 不需要再获取详情数据，但需要获取推荐数据
            viewModel.dispatch(UiAction.GetMayLikeData(episodeId))
            // 重置选中状态，选中当前集
            detailBean?.dramaEpisodes?.forEach {
                // The cached episodes may still carry an earlier isSelect flag, so all flags are
                // cleared and only the episode matching currentEp is marked.
                it.isSelect = false
            }
            detailBean?.dramaEpisodes?.firstOrNull {
                it.episodeSort == currentEp
            }?.let {
                it.isSelect = true
            }
            // initViewData also shows the cached mightLikes; the GetMayLikeData result dispatched
            // above replaces them when UiEvent.MayLikeData arrives.
            initViewData()
        }
    }

    override fun createListener() {
        // Any post on MAIN_NAVIGATION closes this page, whatever Int it carries.
        LiveEventBus.get<Int>("MAIN_NAVIGATION").observe(this) {
            finish()
        }
        binding.ivBack.clickNoRepeatListener {
            finish()
        }
        binding.tvEpCompleted.clickNoRepeatListener {
            showChooseEpisodeDialog()
        }
        binding.tvSave.clickNoRepeatListener {
            detailBean?.let {
                // The toggle is optimistic: the flag and button change before the request, and the
                // baseEvent handler below sets the final state.
                it.isFollow = !it.isFollow
                binding.tvSave.isSelected = it.isFollow
                val from = if (comeFromShorts) "ShortsPage" else "VideoPlayPage"
                // The bean is passed after the flip, together with the current episode, watch time
                // and source page.
                viewModel.dispatch(UiAction.ModifySaveStatus(it, currentEp, watchTimeInSeconds, from))
            }
        }
        binding.tvSpeed.clickNoRepeatListener {
            showSpeedDialog()
        }
        binding.tvResolution.clickNoRepeatListener {
            showHDDialog()
        }
        binding.tvShare.clickNoRepeatListener {
            ShareUtils.share(this, episodeId)
        }

        viewModel.event.observeEvent(this) {
            when (it) {
                is UiEvent.VideoDetailData -> {
                    // This event follows getVideoDetailData from initData, so it also hides the
                    // loading shown there.
                    dismissLoading()
                    detailBean = it.bean
                    initViewData()
                }
                is UiEvent.MayLikeData -> {
                    setMayLikeData(it.data)
                }
            }
        }

        viewModel.baseEvent.observeEvent(this) {
            when (it) {
                is BaseUiEvent.CollectEp -> { // 收藏回调
                    val collectEp = it.collectEp
                    // 收藏失败重置收藏状态
                    if (!collectEp.isSuccess) {
                        // A failed save reverts to unsaved. A successful one rebroadcasts the
                        // request on SAVE_EVENT for other observers.
                        detailBean?.isFollow = false
                        binding.tvSave.isSelected = false
                    } else {
                        detailBean?.isFollow = true
                        LiveEventBus.get<CollectEpReq>("SAVE_EVENT").post(collectEp)
                    }
                }
                is BaseUiEvent.DeleteCollectEp -> {
                    val deleteCollectEp = it.deleteCollectEp
                    // 取消收藏失败重置收藏状态
                    if (!deleteCollectEp.isSuccess) {
                        // Mirror of the save branch: a failed delete restores the saved state, and
                        // a success is rebroadcast on CANCEL_SAVE_EVENT.
                        detailBean?.isFollow = true
                        binding.tvSave.isSelected = true
                    } else {
                        detailBean?.isFollow = false
                        LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").post(deleteCollectEp)
                    }
                }
            }
        }
    }

    override fun getViewBinding(): ActivityVideoDetailBinding {
        return ActivityVideoDetailBinding.inflate(layoutInflater)
    }

    /**
     * 剧集分集分组
     */
    private fun setSeriesNumData() {
        // Example: 75 episodes gives groupCount 2 and restCount 15, so the tabs are 1–30, 31–60
        // and 61–75, and with currentEp 40 only 31–60 is selected. With 30 or fewer episodes there
        // is a single tab 1..size that is always selected, including 1..0 for an empty list.
        seriesNumTitleData.clear()
        if (seriesNumData.size <= EP_INTERVAL) {
            seriesNumTitleData.add(EpNumTitleBean(1, seriesNumData.size, true))
        } else {
            val groupCount = seriesNumData.size / EP_INTERVAL
            val restCount = seriesNumData.size % EP_INTERVAL
            for (i in 0 until groupCount) {
                val start = i * EP_INTERVAL + 1
                val end = (i + 1) * EP_INTERVAL
                seriesNumTitleData.add(EpNumTitleBean(start, end, currentEp in start..end))
            }
            if (restCount > 0) {
                val start = groupCount * EP_INTERVAL + 1
                val end = seriesNumData.size
                seriesNumTitleData.add(EpNumTitleBean(start, end, currentEp in start..end))
            }
        }
    }

    private fun initViewData() {
        try {
            // The empty layout is toggled before the null check, so a missing detail shows the
            // no-network view and returns without binding anything.
            showEmptyStatus(detailBean == null)
            val detailData = detailBean ?: return
            // 展示剧集封面
            binding.ivHint.loadImage(detailData.coverImageUrl) {
                placeholder(R.drawable.bg_pic_75_122)
            }
            // 新上线标识
            val cornerMark = detailData.cornerMark
            binding.tvNew.text = cornerMark.orEmpty()
            // The badge is hidden when cornerMark is null or empty.
            binding.tvNew.visibility = if (cornerMark.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 剧集名称
            binding.tvTitle.text = detailData.seriesName.orEmpty()

            // 展示|集数
            val dramaEpisodes = detailData.dramaEpisodes
            val dramaEpisodesCount = dramaEpisodes?.size ?: 0
            val text1 = getString(R.string.app_ep_number, currentEp.toString())
            val text2 = getString(R.string.app_ep_total_number, dramaEpisodesCount.toString())
            val text = SpannableStringBuilder("$text1 / $text2")
            // Only the first part ("current episode") is recoloured. For example, with currentEp 3
            // and 20 episodes, the span covers just the text1 part of "text1 / text2".
            text.setSpan(ForegroundColorSpan(getColor(R.color.color_E7E5EA)), 0, text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvEp.text = text
            // The episode line is hidden when the series has no episodes.
            binding.tvEp.visibility = if (dramaEpisodesCount > 0) View.VISIBLE else View.GONE

            // 影片tag标题
            val dramaTags = detailData.tags?.filter { !it.tagName.isNullOrEmpty() }
            if (dramaTags.isNullOrEmpty()) {
                binding.tvLabel.visibility = View.GONE
                binding.tvLabel2.visibility = View.GONE
            } else if (dramaTags.size == 1) {
                binding.tvLabel.visibility = View.VISIBLE
                binding.tvLabel2.visibility = View.GONE
                binding.tvLabel.text = dramaTags[0].tagName.orEmpty()
            } else {
                binding.tvLabel.visibility = View.VISIBLE
                binding.tvLabel2.visibility = View.VISIBLE
                binding.tvLabel.text = dramaTags[0].tagName.orEmpty()
                binding.tvLabel2.text = dramaTags[1].tagName.orEmpty()
            }

            // 剧集简介
            binding.llExpandText.setText(detailData.synopsis.orEmpty(), UserManager.isVip)

            // 完结状态，1为已完结
            binding.tvEpCompleted.text = if (detailData.completionStatus == 1) {
                getString(R.string.app_ep_total_complete, dramaEpisodesCount.toString())
            } else {
                getString(R.string.app_ep_total_ongoing, dramaEpisodesCount.toString())
            }

            // 收藏
            binding.tvSave.isSelected = detailData.isFollow

            // 收藏
            val followDrawable = if (UserManager.isVip) {
                getDrawable(R.drawable.selector_video_detail_collect_vip)
            } else {
                getDrawable(R.drawable.selector_video_detail_collect)
            }
            binding.tvSave.setCompoundDrawablesWithIntrinsicBounds(null, followDrawable, null, null)

            // 倍速
            val speedDrawable = if (UserManager.isVip) {
                getDrawable(R.mipmap.ic_video_details_speed_vip)
            } else {
                getDrawable(R.mipmap.ic_video_details_speed)
            }
            binding.tvSpeed.setCompoundDrawablesWithIntrinsicBounds(null, speedDrawable, null, null)

            // 选择分辨率
            val resolutionDrawable = if (UserManager.isVip) {
                getDrawable(R.mipmap.ic_video_details_resolution_vip)
            } else {
                getDrawable(R.mipmap.ic_video_details_resolution)
            }
            binding.tvResolution.setCompoundDrawablesWithIntrinsicBounds(null, resolutionDrawable, null, null)

            // 分享
            val shareDrawable = if (UserManager.isVip) {
                getDrawable(R.mipmap.ic_video_details_share_vip)
            } else {
                getDrawable(R.mipmap.ic_video_details_share)
            }
            binding.tvShare.setCompoundDrawablesWithIntrinsicBounds(null, shareDrawable, null, null)

            // 展示当前集数
            numberAdapter?.notifyDataSetChanged()
            // The episode list is refilled in place. The episode whose episodeSort equals
            // currentEp is marked before the copy, so the adapter sees that selection.
            seriesNumData.clear()
            if (!dramaEpisodes.isNullOrEmpty()) {
                dramaEpisodes.firstOrNull {
                    it.episodeSort == currentEp
                }?.let {
                    it.isSelect = true
                }
                seriesNumData.addAll(dramaEpisodes)
            }
            // Recommendations embedded in the detail are shown right away; a later MayLikeData
            // event can replace them.
            setMayLikeData(detailData.mightLikes)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun setMayLikeData(data: List<MightLikeBean>?) {
        // The header is hidden for null or empty data; the shared list is refilled in place for
        // the adapter.
        binding.tvMightLike.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
        mayLikeData.clear()
        if (data != null) {
            mayLikeData.addAll(data)
        }
        mayLikeAdapter?.notifyDataSetChanged()
    }

    private fun showEmptyStatus(isShowEmpty: Boolean) {
        // Switches between the scrollable content and the no-network layout.
        binding.nsvRoot.visibility = if (isShowEmpty) View.GONE else View.VISIBLE
        binding.noNetworkLayout.root.visibility = if (isShowEmpty) View.VISIBLE else View.GONE
    }

    private fun initSeriesNumRV() {
        binding.rvSeriesNumber.apply {
            numberAdapter = EpNumberAdapter(seriesNumData) { _, bean ->
                val lockEp = seriesNumData.firstOrNull {
                    it.isShowLock
                }?.episodeSort ?: (seriesNumData.size + 1)
                if (!UserManager.isVip && lockEp < bean.episodeSort) {
                    ToastUtils.showShort(getString(R.string.app_click_not_first_lock))
                } else {
                    currentEp = bean.episodeSort
                    onSeriesNumClick(getString(R.string.app_series))
                }
            }
            layoutManager = CustomLinearLayoutManager(this@VideoDetailActivity, RecyclerView.HORIZONTAL)
            adapter = numberAdapter
            // Posting delays the scroll until the view has been laid out; the position is
            // currentEp - 1 because currentEp is 1-based.
            post {
                binding.rvSeriesNumber.scrollToPosition(currentEp - 1)
            }
        }
    }

    private fun initMayLikeRV() {
        binding.rvMightLike.apply {
            mayLikeAdapter = VideoDetailMayLikeAdapter(mayLikeData) { bean, _ ->
                LiveEventBus.get<Boolean>("FINISH_VIDEO_PLAY_EVENT").post(true)
                binding.root.postDelayed({
                    Page.withInfo("/app/playVideo") {
                        it.withString("episode_id", bean.seriesId).withString("page_from", pageName)
                            .withString("page_from_second_level", getString(R.string.app_might_like))
                    }
                    finish()
                }, 50)
            }
            layoutManager = CustomLinearLayoutManager(this@VideoDetailActivity, RecyclerView.HORIZONTAL)
            adapter = mayLikeAdapter
        }
    }

    private fun onSeriesNumClick(secondLevel: String) {
        // When opened from shorts, a new player is started at the chosen episode. Otherwise the
        // episode number is posted to the existing player. The page finishes either way.
        if (comeFromShorts) {
            Page.withInfo("/app/playVideo") {
                it.withString("episode_id", episodeId).withInt("current_ep", currentEp)
                    .withString("page_from", pageName)
                    .withString("page_from_second_level", secondLevel)
            }
        } else {
            LiveEventBus.get<Int>("PLAY_EPISODE_EVENT").post(currentEp)
        }
        finish()
    }

    /**
     * 倍速选择弹窗
     */
    private fun showSpeedDialog() {
        // The dialog starts on currentSpeed. A chosen speed is sent as a current_speed extra to a
        // new player or posted as a Float to the existing one.
        SpeedChooseDialog.show(this, currentSpeed) { bean ->
            if (comeFromShorts) {
                Page.withInfo("/app/playVideo") {
                    it.withString("episode_id", episodeId).withInt("current_ep", currentEp)
                        .withFloat("current_speed", bean.speed).withString("page_from", pageName)
                        .withString("page_from_second_level", getString(R.string.app_speed))
                }
            } else {
                LiveEventBus.get<Float>("MODIFY_SPEED_EVENT").post(bean.speed)
            }
            finish()
        }
    }

    /**
     * 分辨率选择弹窗
     */
    private fun showHDDialog() {
        ResolutionChoiceDialog.show(this) { bean ->
            if (comeFromShorts) {
                Page.withInfo("/app/playVideo") {
                    it.withString("episode_id", episodeId).withInt("current_ep", currentEp)
                        .withString("page_from", pageName)
                        .withString("page_from_second_level", getString(R.string.app_resolution))
                }
            } else {
                // The resolution goes only to an existing player, as a Long. The shorts branch
                // reopens the player without it.
                LiveEventBus.get<Long>("MODIFY_RESOLUTION_EVENT").post(bean.resolution)
            }
            finish()
        }
    }

    /**
     * 剧集选择弹窗
     */
    private fun showChooseEpisodeDialog() {
        // The tabs are rebuilt before every show, so the selected tab matches the current
        // currentEp.
        setSeriesNumData()

        // The same lock rule applies as in the strip. A refused tap leaves the dialog open, and an
        // accepted one navigates and then dismisses it.
        ChooseEpisodeDialog.show(this, seriesNumData, seriesNumTitleData, false) { bean, dialog ->
            val lockEp = seriesNumData.firstOrNull {
                it.isShowLock
            }?.episodeSort ?: (seriesNumData.size + 1)
            if (!UserManager.isVip && lockEp < bean.episodeSort) {
                ToastUtils.showShort(getString(R.string.app_click_not_first_lock))
            } else {
                currentEp = bean.episodeSort
                onSeriesNumClick("Dialog")
                dialog.dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Removes every pending callback and message on the root view's handler, including the
        // delayed navigation posted from the recommendation click, so it cannot run after
        // destruction.
        binding.root.handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
