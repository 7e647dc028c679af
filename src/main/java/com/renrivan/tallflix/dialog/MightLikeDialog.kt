/*
 * Shows a full-screen popup with a shuffled carousel of recommended series. It previews the
 * selected one in a single video player and lets the user save or unsave it, or jump to watching
 * it. show() builds the popup so that it cannot be dismissed by touching outside, pressing back or
 * dragging. onCreate binds the layout, turns the beans into mData, wires the listeners and builds
 * the banner. Page callbacks keep mPosition and mRealPosition current, and every action reads them
 * to find the current VideoBean. Dismissing the popup releases the player.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.tallflix.bannerview.BannerViewPager
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.widget.viewpager2.ScaleAlphaPageTransformer
import com.renrivan.tallflix.base.widget.viewpager2.ViewPager2Helper
import com.renrivan.tallflix.databinding.DialogMightLikeBinding
import com.renrivan.tallflix.dialog.adapter.MightLikeItemAdapter
import com.renrivan.tallflix.view.play.core.BannerPlayerManager
import com.renrivan.tallflix.view.play.core.VideoPlayerWrapper
import com.renrivan.tallflix.vm.BaseCollectViewModel

/**
 * onWatchNow receives the series id (empty when null), a 1-based episode number and a start
 * second. onClose is called only by the close button.
 */
class MightLikeDialog(
    context: Context,
    val data: List<MightLikeBean>,
    val onClose: () -> Unit = {},
    val onWatchNow: (String, Int, Int) -> Unit = {_, _, _ ->}
) : FullScreenPopupView(context) {

    private lateinit var binding: DialogMightLikeBinding
    private val viewModel = BaseCollectViewModel()

    // mPosition is the pager adapter position, used to find attached view holders. mRealPosition
    // indexes mData. Both start at 0, so the delayed first onPageSelect and any early click target
    // the first shuffled item.
    var mPosition = 0
    var mRealPosition = 0

    /**
     * 视频播放管理器
     */
    private val mPlayerManager by lazy { BannerPlayerManager() }
    /**
     * 视频数据
     */
    private val mData = mutableListOf<VideoBean>()

    companion object {
        // With these builder flags, the only ways out are the close button, the watch button and
        // the adapter's watch callbacks, which all call dismiss().
        fun show(context: Context, data: List<MightLikeBean>, onClose: () -> Unit = {}, onWatchNow: (String, Int, Int) -> Unit = {_, _, _ ->}) {
            val dialog = MightLikeDialog(context, data, onClose, onWatchNow)
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(dialog)
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_might_like
    }

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before the other init steps run. initData must fill mData before
        // initViewPager hands it to refreshData.
        binding = DialogMightLikeBinding.bind(popupImplView)
        initData()
        initListener()
        initViewPager()
    }

    private fun initListener() {
        binding.ivClose.clickNoRepeatListener {
            onClose()
            dismiss()
        }
        binding.tvSave.clickNoRepeatListener {
            try {
                val videoBean = mData[mRealPosition]
                // A selected button means the series counts as saved, so a click deletes it by
                // series id. Otherwise the click saves the current episode with its watch time.
                if (binding.tvSave.isSelected) {
                    viewModel.deleteCollectRequest(arrayListOf(videoBean.seriesId ?: ""))
                } else {
                    val request = CollectEpReq(videoBean.seriesId, videoBean.id, videoBean.episodeSort,
                        2, videoBean.watchTimeInSeconds, 0)
                    viewModel.requestCollectEp(request)
                }
                // The button flips at once, before any response. The failure branches of the event
                // observer below set it back.
                binding.tvSave.isSelected = !binding.tvSave.isSelected
            } catch (e: Throwable) {
            }
        }

        binding.tvWatchNow.clickNoRepeatListener {
            onWatchVideo()
        }

        viewModel.baseEvent.observeEvent(this) {
            when (it) {
                is BaseCollectViewModel.BaseUiEvent.CollectEp -> {
                    try {
                        val result = it.collectEp
                        if (result.isSuccess) {
                            // A successful save is broadcast on "SAVE_EVENT" for other observers
                            // of that bus key. On failure the button is reset only if the failed
                            // id matches the page now shown, so a failure for a page already
                            // swiped away leaves it alone.
                            LiveEventBus.get<CollectEpReq>("SAVE_EVENT").post(result)
                        } else {
                            if (mData[mRealPosition].seriesId == result.id) binding.tvSave.isSelected = false
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                is BaseCollectViewModel.BaseUiEvent.DeleteCollectEp -> {
                    try {
                        val result = it.deleteCollectEp
                        if (result.isSuccess) {
                            // Same rule for unsaving: success goes out on "CANCEL_SAVE_EVENT", and
                            // a failure re-selects the button only when its ids include the
                            // current series.
                            LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").post(result)
                        } else {
                            val videoBean = mData[mRealPosition]
                            if (result.ids.contains(videoBean.seriesId)) binding.tvSave.isSelected = true
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                else -> {}
            }
        }
    }

    // Opens the selected series at its 1-based episode (the player's currentEp): when not at play
    // end it is the previewed episode, resumed at watchTimeInSeconds. At play end it is the next
    // episode, from second 0.
    private fun onWatchVideo(isPlayEnd: Boolean = false) {
        try {
            val videoBean = mData[mRealPosition]
            val sort = if (isPlayEnd) {
                videoBean.episodeSort + 1
            } else {
                videoBean.episodeSort
            }
            // Clamps to the first episode, so episodeSort 0 becomes 1.
            val finalSort = if (sort < 1) 1 else sort
            val second = if (isPlayEnd) 0 else videoBean.watchTimeInSeconds
            // Example: episodeSort 3 with watchTimeInSeconds 40 gives (id, 3, 40) from the button.
            // At play end it gives (id, 4, 0).
            onWatchNow(videoBean.seriesId ?: "", finalSort, second)
            dismiss()
        } catch (e: Throwable) {
        }
    }

    private fun initData() {
        // The order changes each time the dialog opens, and realPosition always indexes this
        // shuffled mData, not data. watchTimeInSeconds is not passed here, so the VideoBean
        // constructor's default applies.
        val shuffled = data.shuffled()
        shuffled.forEach {
            val videoBean = VideoBean(
                id = it.episodeId ?: "",
                coverImageUrl = it.coverImageUrl,
                appId = it.appId,
                pSign = it.pSign ?: "",
                fileId = it.videoId,
                seriesName = it.name,
                episodeSort = it.episodeSort,
                seriesId = it.seriesId,
                playVideo = true
            )
            mData.add(videoBean)
        }
    }

    private fun initViewPager() {
        binding.viewPager.run {
            // Ties the banner to the popup's lifecycle.
            registerLifecycleObserver(lifecycle)
            setAutoPlay(false)
            setIndicatorVisibility(View.GONE)
            setPageMargin(SizeUtils.dp2px(10f))
            setRevealWidth(SizeUtils.dp2px(60f), SizeUtils.dp2px(60f))
            setPageStyle(8, 0.85f)
            addPageTransformer(ScaleAlphaPageTransformer())
            // The first callback opens the previewed episode at its saved time, and the second
            // opens the next episode from the start. The third does nothing.
            setAdapter(MightLikeItemAdapter({ _, _ ->
                onWatchVideo()
            }, { _, _ ->
                onWatchVideo(true)
            }, {

            }))
            setOnViewPageChangeCallback(object : BannerViewPager.OnViewPageChangeCallback {

                override fun onPageSelected(position: Int, realPosition: Int) {
                    try {
                        mPosition = position
                        mRealPosition = realPosition
                        val videoBean = mData[mRealPosition]
                        binding.tvEpName.text = videoBean.seriesName ?: ""
                        // A series counts as saved when UserManager.saveMap holds a non-empty
                        // entry for its id. This sets the button state for each page as it is
                        // selected.
                        binding.tvSave.isSelected = !UserManager.saveMap[videoBean.seriesId].isNullOrEmpty()
                        onPageSelect()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            })
            refreshData(mData)
            // create() runs last, after the adapter, the page callback and the data are set.
            create()
        }
        // Calls onPageSelect again 100 ms later, because getCurrentHolder returns null for pages
        // with no attached view. That covers the case where the first selection arrives before
        // layout.
        binding.viewPager.postDelayed({
            onPageSelect()
        }, 100)
    }

    private fun onPageSelect() {
        // The delayed call can run after dismissal, when the player has already been destroyed.
        // This check skips that case.
        if (isDismiss) return
        val viewPager2 = binding.viewPager.viewPager2 ?: return
        onPageSelect(viewPager2, mPosition, mRealPosition)
    }

    /**
     * 切换到选中页：更新播放器数据，显示前后页及当前页封面，并开始播放当前页视频
     */
    private fun onPageSelect(
        viewPager: ViewPager2,
        position: Int,
        realPosition: Int
    ) {
        try {
            val videoBean = mData[realPosition]
            // The list holds only the current item, so the manager is updated with just the
            // previewed video.
            val nearestIndexList: List<VideoBean> = getNearestNumList(realPosition)
            // 切换播放器数据
            mPlayerManager.updateManager(nearestIndexList)
            val iMediaPlayer: VideoPlayerWrapper? = mPlayerManager.getPlayer(videoBean)
            // Holders are looked up by adapter position, while the data uses the real position.
            // Either neighbour may be null at the ends or when it is not laid out.
            val cur = getCurrentHolder(position, viewPager)
            val pre = getCurrentHolder(position - 1, viewPager)
            val next = getCurrentHolder(position + 1, viewPager)
            // The neighbouring pages only get their cover shown at full opacity. Only the current
            // holder receives the player and starts playback.
            pre?.let {
                it.binding.clItemView.binding.ivVideoCover.alpha = 1f
                it.binding.clItemView.binding.ivVideoCover.isVisible = true
            }
            next?.let {
                it.binding.clItemView.binding.ivVideoCover.alpha = 1f
                it.binding.clItemView.binding.ivVideoCover.isVisible = true
            }
            cur?.let {
                iMediaPlayer?.let { player ->
                    it.binding.clItemView.setVodPlayer(player)
                }
                it.binding.clItemView.binding.ivVideoCover.alpha = 1f
                it.binding.clItemView.binding.ivVideoCover.isVisible = true
                it.binding.clItemView.startPlay()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前显示的itemView
     */
    private fun getCurrentHolder(position: Int, viewPager: ViewPager2): MightLikeItemAdapter.MightLikeViewHolder? {
        // ViewPager2's first child is its internal RecyclerView. A null result means the pager has
        // no laid-out pages yet.
        val rv = viewPager.getChildAt(0) as RecyclerView? ?: return null
        val currentItemView = ViewPager2Helper.findItemViewByPosition(rv, position) ?: return null
        // The cast assumes every holder comes from MightLikeItemAdapter.
        return rv.getChildViewHolder(currentItemView) as MightLikeItemAdapter.MightLikeViewHolder
    }

    // 获取只含指定index元素的列表
    private fun getNearestNumList(startIndex: Int): List<VideoBean> {
        // Despite the name, the result holds exactly one element, mData[startIndex]. An
        // out-of-range index throws, and callers catch that.
        val nearestList: MutableList<VideoBean> = ArrayList()
        nearestList.add(mData[startIndex])
        return nearestList
    }

    private fun destroyPlayer() {
        try {
            //释放视频播放资源
            binding.viewPager.viewPager2?.let {
                // Only the holder at mPosition is stopped, since that is the page onPageSelect
                // started. The manager then frees its own players.
                getCurrentHolder(mPosition, it)?.binding?.clItemView?.stopPlayer()
            }
            mPlayerManager.destroyPlayer()
        } catch (e: Throwable) {
        }
    }

    override fun onDismiss() {
        // The player is released before the popup's own dismiss handling runs.
        destroyPlayer()
        super.onDismiss()
    }
}
