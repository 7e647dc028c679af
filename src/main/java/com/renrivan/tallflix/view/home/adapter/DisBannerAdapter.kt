/*
 * Outer RecyclerView adapter that shows at most one row, which hosts a BannerViewPager of videos.
 * Binding that row configures the pager and installs an inner DisBannerItemAdapter. On each page
 * change, it gives the player manager the selected video, resets the neighbouring pages to their
 * covers and starts playback on the current page. mViewPager2, the stored positions and mIsResume
 * are shared between the page callback and the public onPageSelect and onResumePauseVideo methods,
 * so those methods do nothing until a bind has stored the pager.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.tallflix.bannerview.BannerViewPager
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.base.widget.viewpager2.ScaleAlphaPageTransformer
import com.renrivan.tallflix.base.widget.viewpager2.ViewPager2Helper
import com.renrivan.tallflix.databinding.ItemDisBannerBinding
import com.renrivan.tallflix.view.play.core.BannerPlayerManager

class DisBannerAdapter(
    val list: List<VideoBean>,
    val lifecycle: Lifecycle,
    val onItemClick: (VideoBean, Int) -> Unit = { _, _ -> },
) : RecyclerView.Adapter<DisBannerAdapter.BannerViewHolder>() {
    // Pager position from the page callback, used to look up view holders; mRealPosition is the
    // index into list.
    var mPosition = 0
    var mRealPosition = 0
    private var mViewPager2: ViewPager2? = null
    // False after the host calls onResumePauseVideo(false); the inner adapter's third callback
    // checks it to keep playback paused.
    private var mIsResume = true
    private val mPlayerManager by lazy {
        BannerPlayerManager()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        return BannerViewHolder(
            ItemDisBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Stored for later lookups by onPageSelect and onResumePauseVideo; with getItemCount at
        // most 1 there is only one such pager.
        mViewPager2 = holder.binding.viewPager.viewPager2
        //设置广告宣传位高度
        holder.binding.viewPager.layoutParams.height = ScreenUtils.getScreenWidth()

        holder.binding.viewPager.apply {
            //页面生命周期感知（幻灯片自动关闭）
            registerLifecycleObserver(lifecycle)
            //自动轮播
            setAutoPlay(false)
            //隐藏指示器
            setIndicatorVisibility(View.GONE)
            //页边距
            setPageMargin(SizeUtils.dp2px(3f))
            //左右两侧露出的宽度
            setRevealWidth(
                Util.getDimenDP(R.dimen.dp_61),
                Util.getDimenDP(R.dimen.dp_61)
            )

            setPageStyle(8, 0.85f)
            addPageTransformer(ScaleAlphaPageTransformer())
            // The click callback reports the bean's index in list via indexOf, so equal beans
            // report the first match.
            setAdapter(
                DisBannerItemAdapter(
                    { bean, position ->
                        onItemClick.invoke(bean, list.indexOf(bean))
                    },
                    { videoBean, i ->
                        nextPage()
                    },
                    {
                        // While the host is paused, any event from this callback pauses the
                        // current item again.
                        if (mIsResume.not()) {
                            onResumePauseVideo(false)
                        }
                    })
            )
            setOnViewPageChangeCallback(object : BannerViewPager.OnViewPageChangeCallback {
                override fun onPageSelected(position: Int, realPosition: Int) {
                    mPosition = position
                    mRealPosition = realPosition
                    // Uses the stored pager rather than the callback's receiver, so a rebind that
                    // replaces mViewPager2 redirects later selections.
                    mViewPager2?.onPageSelect(position, realPosition)
                }

            })
            refreshData(list)
            create()
        }
    }

    // Replays the last selection, for example to restart playback for the stored positions.
    fun onPageSelect() {
        mViewPager2?.onPageSelect(mPosition, mRealPosition)
    }

    fun onResumePauseVideo(isResume: Boolean) {
        mIsResume = isResume
        mViewPager2?.apply {
            // Returns null when the current page has no laid-out view, so nothing is started or
            // paused.
            val currHolder = getCurrentHolder(mPosition, mViewPager2)
            currHolder?.let {
                if (isResume) {
                    it.binding.clItemView.startPlay()
                } else {
                    it.binding.clItemView.pausePlay()
                }
            }
        }
    }

    // The whole body runs in runCatching, so a realPosition outside list is caught and printed
    // instead of crashing.
    private fun ViewPager2.onPageSelect(position: Int, realPosition: Int) {
        runCatching {
            val videoBean = list[realPosition]
            val listNearVideo: List<VideoBean> = getNearestNumList(realPosition)
            // The manager receives only the selected video; when getPlayer returns null, the view
            // keeps whatever player it already had.
            mPlayerManager.updateManager(listNearVideo)
            val vodPlayer = mPlayerManager.getPlayer(videoBean)
            val currVh = getCurrentHolder(position, this)
            // Neighbours that have no laid-out view, such as position - 1 on the first page, come
            // back null and are skipped.
            val prevVh = getCurrentHolder(position - 1, this)
            val nextVh = getCurrentHolder(position + 1, this)
            //前后两页隐藏静音图标并显示封面
            prevVh?.apply {
                binding.clItemView.binding.ivMute.isVisible = false
                binding.clItemView.binding.ivVideoCover.alpha = 1f
                binding.clItemView.binding.ivVideoCover.isVisible = true
            }
            nextVh?.apply {
                binding.clItemView.binding.ivMute.isVisible = false
                binding.clItemView.binding.ivVideoCover.alpha = 1f
                binding.clItemView.binding.ivVideoCover.isVisible = true
            }
            currVh?.apply {
                if (!videoBean.playVideo) {
                    // This returns from onPageSelect itself, so a video with playVideo false keeps
                    // its cover shown and never starts, while the neighbours have already been
                    // reset.
                    return
                }
                vodPlayer?.let { binding.clItemView.setVodPlayer(it) }
                binding.clItemView.binding.ivVideoCover.alpha = 1f
                binding.clItemView.binding.ivVideoCover.isVisible = true
                binding.clItemView.startPlay()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    //得到当前item对应的holder，如果没有，则返回null
    private fun getCurrentHolder(
        pos: Int,
        viewPager2: ViewPager2?
    ): DisBannerItemAdapter.BannerViewHolder? {
        // Looks for the pager's internal RecyclerView as its first child and returns null when the
        // pager is null.
        val vp2RecyclerView = viewPager2?.getChildAt(0) as RecyclerView? ?: return null
        val itemView: View =
            ViewPager2Helper.findItemViewByPosition(vp2RecyclerView, pos) ?: return null
        // Assumes every inner page is bound by DisBannerItemAdapter's holder type.
        return vp2RecyclerView.getChildViewHolder(itemView) as DisBannerItemAdapter.BannerViewHolder
    }

    //以当前指定的位置为基准，得到要播放的视频信息
    private fun getNearestNumList(startIndex: Int): List<VideoBean> {
        val listNearVideo: MutableList<VideoBean> =
            ArrayList()

        // The list always holds exactly one video, the selected one, and throws for an
        // out-of-range index, which the caller catches.
        listNearVideo.add(list[startIndex])
        return listNearVideo
    }

    // A list of five videos still yields one row; all five are paged inside that row's banner.
    override fun getItemCount(): Int = if (list.isNotEmpty()) 1 else 0

    inner class BannerViewHolder(val binding: ItemDisBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
