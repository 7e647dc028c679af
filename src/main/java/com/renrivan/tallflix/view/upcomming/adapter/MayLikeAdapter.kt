/*
 * Shows a fixed list of recommended titles in a RecyclerView, one row per item with its cover
 * image, an optional corner badge and its name. A tap reports the item and its position through
 * onItemClick. The list is set once at construction and may be null, which counts as empty.
 */
package com.renrivan.tallflix.view.upcomming.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.databinding.ItemUpcomingMayLikeBinding

class MayLikeAdapter(
    val list: List<MightLikeBean>?,
    val onItemClick: (item: MightLikeBean, position: Int) -> Unit
) : RecyclerView.Adapter<MayLikeAdapter.MayLikeHolder>() {

    inner class MayLikeHolder(val binding: ItemUpcomingMayLikeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MayLikeHolder {
        val binding = ItemUpcomingMayLikeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MayLikeHolder(binding)
    }

    override fun getItemCount(): Int {
        if (list.isNullOrEmpty()) {
            return 0
        }
        return list.size
    }

    override fun onBindViewHolder(holder: MayLikeHolder, position: Int) {
        // Binding does nothing for a null list or an out-of-range position; with three items,
        // position 3 fails the position > 2 check.
        if (position < 0 || list == null || position > list.size - 1) {
            return
        }
        val item = list[position]
        holder.binding.run {
            ivHint.loadImage(item.coverImageUrl) {
                placeholder(R.drawable.bg_pic_110_178)
            }
            tvNew.text = item.cornerMark ?: ""
            // A null or empty cornerMark hides the badge, so a recycled row does not keep the
            // badge of an earlier item.
            tvNew.isVisible = !item.cornerMark.isNullOrEmpty()
            tvContent.text = item.name

            // The listener is set again on each bind, so it reports the item and position of the
            // latest bind.
            holder.itemView.clickNoRepeatListener {
                onItemClick.invoke(item, position)
            }
        }
    }
}
