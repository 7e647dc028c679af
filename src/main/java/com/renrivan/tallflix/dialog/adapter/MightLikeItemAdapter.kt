/*
 * Binds VideoBean pages of a banner to MightLikeVideoView items and forwards their play-end,
 * progress and click events to the three callbacks given at construction. The item view is built
 * from getLayoutId, wrapped by createViewHolder, and given its data plus a fresh observer in
 * bindData. Progress is written into the bean's watchTimeInSeconds before onProgressChanged fires,
 * so that callback reads the bean's state. On detach the cover image is made opaque and visible
 * again.
 */
package com.renrivan.tallflix.dialog.adapter

import android.view.View
import android.view.ViewGroup
import com.tallflix.bannerview.BaseBannerAdapter
import com.tallflix.bannerview.BaseViewHolder
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.databinding.ItemMightLikeVideoBinding
import com.renrivan.tallflix.dialog.widget.MightLikeVideoView

class MightLikeItemAdapter(
    val onItemClick: (VideoBean, Int) -> Unit = { _, _ -> },
    val onPlayEnd: (VideoBean, Int) -> Unit = { _, _ -> },
    val onProgressChanged: () -> Unit = {}
) : BaseBannerAdapter<VideoBean>() {

    class MightLikeViewHolder(
        val binding: ItemMightLikeVideoBinding
    ) : BaseViewHolder<VideoBean>(binding.root)

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ): BaseViewHolder<VideoBean> {
        /**
         * Uses bind instead of inflate because itemView is passed in already built from the layout
         * id.
         */
        val binding = ItemMightLikeVideoBinding.bind(itemView)
        return MightLikeViewHolder(binding)
    }

    override fun bindData(
        holder: BaseViewHolder<VideoBean>?,
        bean: VideoBean?,
        realPosition: Int,
        pageSize: Int
    ) {
        val temp = holder ?: return
        bean ?: return
        // Holders of any other type are left untouched.
        if (temp !is MightLikeViewHolder) return
        temp.binding.clItemView.setData(bean, realPosition)
        temp.binding.clItemView.setOnItemClickObserver(object :
            MightLikeVideoView.OnItemClickObserver {
            override fun onPlayBegin(isFirst: Boolean) {}

            override fun onPlayEnd() {
                onPlayEnd.invoke(bean, realPosition)
            }

            override fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean) {
                // currentTime is treated as milliseconds and cut to whole seconds by integer
                // division, so 2500 becomes 2.
                bean.watchTimeInSeconds = currentTime / 1000
                onProgressChanged.invoke()
            }

            override fun onItemClick() {
                onItemClick.invoke(bean, realPosition)
            }
        })
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_might_like_video
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<VideoBean>) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<VideoBean>) {
        super.onViewDetachedFromWindow(holder)
        if (holder !is MightLikeViewHolder) return
        // Resets the cover to full opacity and visible, whatever state playback left it in, so a
        // reattached page starts with the cover shown.
        holder.binding.clItemView.binding.ivVideoCover.alpha = 1f
        holder.binding.clItemView.binding.ivVideoCover.visibility = View.VISIBLE
    }
}
