/*
 * Lists "might like" titles as cover images, each with an optional corner-mark label. A click
 * passes the bean and its bound position to onItemClick.
 */
package com.renrivan.tallflix.view.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.databinding.ItemProfileWatchBinding

class VideoDetailMayLikeAdapter(
    val list: List<MightLikeBean>?,
    val onItemClick: (MightLikeBean, Int) -> Unit
) :
    RecyclerView.Adapter<VideoDetailMayLikeAdapter.MayViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MayViewHolder(
        ItemProfileWatchBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )


    override fun onBindViewHolder(holder: MayViewHolder, position: Int) {
        // Positions outside the list bind nothing, and a null list gives zero rows.
        if (position < 0) return
        list?.let {
            if (position > list.size - 1) return
            val item = list[position]

            holder.binding.apply {
                // The placeholder shows while the cover loads or if it has no image.
                ivHint.loadImage(item.coverImageUrl) {
                    placeholder(R.drawable.bg_pic_75_122)
                }
                // A null mark is set as empty text, so a recycled view doesn't keep an older
                // label, and the label is hidden when the mark is null or empty.
                tvNew.text = item.cornerMark ?: ""
                tvNew.isVisible = item.cornerMark.isNullOrEmpty().not()
            }

            // The listener goes on the whole item view and uses the position from bind time.
            holder.itemView.clickNoRepeatListener {
                onItemClick(item, position)
            }
        }
    }

    override fun getItemCount(): Int {
        if (list.isNullOrEmpty()) return 0
        return list.size
    }

    inner class MayViewHolder(val binding: ItemProfileWatchBinding) :
        RecyclerView.ViewHolder(binding.root)
}
