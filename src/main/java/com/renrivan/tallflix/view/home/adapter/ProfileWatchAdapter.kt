/*
 * Shows watch-history entries as small poster cells. Each cell gets a cover requested at the
 * cell's pixel size, an optional corner-mark badge, and a click callback carrying the bean and its
 * position. A position outside list leaves the cell untouched, and a null list gives zero items.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.databinding.ItemProfileWatchBinding

class ProfileWatchAdapter(val list: List<WatchHistoryBean>?,
                          val onItemClick:(bean: WatchHistoryBean, position: Int)->Unit
): RecyclerView.Adapter<ProfileWatchAdapter.WatchViewHolder>() {
    /**
     * The cell size is converted from dp to pixels once per adapter. For example, 75dp at density
     * 2.0 gives 150 px, which becomes the w value in the resize query.
     */
    private val width = SizeUtils.dp2px(75f)
    private val height = SizeUtils.dp2px(122f)
    inner class WatchViewHolder (val binding: ItemProfileWatchBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchViewHolder {
        val binding = ItemProfileWatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WatchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WatchViewHolder, position: Int) {
        list?.let {
            if (position < 0 || position > it.size - 1) return
            val bean = it[position]
            val iv = bean.coverImageUrl + "?x-oss-process=image/resize,h_${height},w_${width}"
            holder.binding.ivHint.loadImage(iv){
                placeholder(R.drawable.bg_pic_75_122)
            }
            // The badge text is the corner mark itself. A null or empty mark hides the badge and
            // resets the text to empty, so a recycled cell drops an old mark.
            holder.binding.tvNew.run {
                text = bean.cornerMark ?: ""
                visibility = if (bean.cornerMark.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            // The listener is set again on each bind, so it refers to the bean and position of the
            // current row.
            holder.itemView.clickNoRepeatListener {
                onItemClick.invoke(bean, position)
            }
        }
    }

    override fun getItemCount() = list?.size ?: 0
}
