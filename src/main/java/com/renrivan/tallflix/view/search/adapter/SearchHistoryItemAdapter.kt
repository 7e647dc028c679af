/*
 * Shows a nullable list of search history entries in a RecyclerView, with one row per entry
 * displaying its content text. Row taps go to the onItemClick callback with the entry and its
 * position. The adapter keeps no selection or other state beyond the list it was given.
 */
package com.renrivan.tallflix.view.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean
import com.renrivan.tallflix.databinding.ItemSearchHistoryItemBinding

class SearchHistoryItemAdapter(
    val list: List<SearchHistoryBean>?,
    val onItemClick: (data: SearchHistoryBean, position: Int) -> Unit,
) : RecyclerView.Adapter<SearchHistoryItemAdapter.SearchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemSearchHistoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // Skips binding for positions outside the list, including when the list is null, so
        // list[position] below cannot go out of range.
        if (position < 0 || (list == null || position > list.size - 1)) {
            return
        }
        val itemData = list[position]
        holder.binding.apply {
            tvContent.text = itemData.content
            holder.itemView.clickNoRepeatListener {
                onItemClick.invoke(itemData, position)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list yields 0 rows.
        list?.apply {
            if (!list.isNullOrEmpty()) {
                return list.size
            }
        }
        return 0
    }

    inner class SearchViewHolder(val binding: ItemSearchHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
