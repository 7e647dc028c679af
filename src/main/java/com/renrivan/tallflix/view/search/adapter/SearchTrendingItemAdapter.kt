/*
 * Binds each trending search term to a text item and forwards taps to the callback passed in by
 * the enclosing section adapter, along with the term and its position.
 */
package com.renrivan.tallflix.view.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.model.bean.SearchConfigBean
import com.renrivan.tallflix.databinding.ItemSearchTrendingItemBinding

class SearchTrendingItemAdapter(
    val list: List<SearchConfigBean>?,
    val onItemClick: (SearchConfigBean, Int) -> Unit
) :
    RecyclerView.Adapter<SearchTrendingItemAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(val binding: ItemSearchTrendingItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            ItemSearchTrendingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * A null list counts as empty and gives zero items.
     */
    override fun getItemCount(): Int {
        //条数
        return if (!list.isNullOrEmpty()) {
            list.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null or empty list, or any position outside 0 until list.size, leaves the holder
        // unbound instead of throwing on the list access below.
        if (position < 0 || list == null || list.isEmpty() || position > list.size - 1) return
        val model = list[position]
        holder.binding.apply {
            //标题
            tvContent.text = model.name


            // The listener is set again on each bind, so a recycled view reports the term and
            // position from its latest bind.
            holder.itemView.clickNoRepeatListener {
                //点击事件
                onItemClick.invoke(model, position)
            }

        }
    }

}
