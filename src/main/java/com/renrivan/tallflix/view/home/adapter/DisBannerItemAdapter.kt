/*
 * Shows a list of VideoBean as banner pages, each holding a BannerVideoView inflated from
 * item_banner_video. The banner library calls getLayoutId to inflate a page, createViewHolder to
 * wrap it with its binding, and bindData to pass the bean and position to the video view and route
 * its playback callbacks to the constructor lambdas. When a page is detached from the window, its
 * mute icon is hidden and its cover image is fully shown again, so the page starts from its still
 * cover when it returns.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.View
import android.view.ViewGroup
import com.tallflix.bannerview.BaseBannerAdapter
import com.tallflix.bannerview.BaseViewHolder
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.databinding.ItemBannerVideoBinding
import com.renrivan.tallflix.view.home.widget.BannerVideoView

/**
 * Each callback defaults to a no-op, so callers pass only the events they care about.
 */
class DisBannerItemAdapter(
    val onItemClick: ((VideoBean, Int) -> Unit) = { _, _ -> },
    val onPlayEnd: ((VideoBean, Int) -> Unit) = { _, _ -> },
    val onProgressChanged: () -> Unit = {}
) : BaseBannerAdapter<VideoBean>() {

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<VideoBean>? {
        val binding = ItemBannerVideoBinding.bind(itemView)
        return BannerViewHolder(binding)
    }

    override fun bindData(holder: BaseViewHolder<VideoBean>?, bean: VideoBean?, position: Int, pageSize: Int) {
        // Only BannerViewHolder carries the binding, so other holders and null inputs are skipped
        // without binding anything.
        if (holder == null || bean == null || holder !is BannerViewHolder) return
        with(holder) {
            with(binding) {
                clItemView.setData(bean, position)
                // A new observer is attached on every bind and captures this call's bean and
                // position, so callbacks report the page that was bound last.
                clItemView.setOnItemClickObserver(object : BannerVideoView.OnItemClickObserver {
                    override fun onPlayBegin(isFirst: Boolean) {
                    }

                    // The current time and flag are dropped, so the caller only learns that
                    // progress changed.
                    override fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean) {
                        onProgressChanged.invoke()
                    }

                    override fun onPlayEnd() {
                        onPlayEnd.invoke(bean, position)
                    }

                    override fun onItemClick() {
                        onItemClick.invoke(bean, position)
                    }

                    override fun onMute(mute: Boolean) {
                    }
                })
            }
        }
    }

    class BannerViewHolder(val binding: ItemBannerVideoBinding) : BaseViewHolder<VideoBean>(binding.root)

    override fun getLayoutId(viewType: Int): Int = R.layout.item_banner_video

    override fun onViewAttachedToWindow(holder: BaseViewHolder<VideoBean>) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<VideoBean>) {
        super.onViewDetachedFromWindow(holder)
        // Resetting these views here means a page that scrolls back into view does not keep the
        // overlay state from its last playback.
        if (holder !is BannerViewHolder) return
        with(holder) {
            with(binding) {
                clItemView.binding.ivMute.visibility = View.GONE
                clItemView.binding.ivVideoCover.alpha = 1f
                clItemView.binding.ivVideoCover.visibility = View.VISIBLE
            }
        }
    }
}
