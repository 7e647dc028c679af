/*
 * Shows the whole search history as one row. The count is 1 when the list has entries and 0
 * otherwise. Binding that row wires the delete icon to onDelete. It also fills a nested
 * RecyclerView, with a row-direction flexbox layout aligned to the start edge, through a
 * SearchHistoryItemAdapter. That adapter receives the same list and click callback.
 */
package com.renrivan.tallflix.view.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean
import com.renrivan.tallflix.databinding.ItemSearchHistoryBinding

class SearchHistoryAdapter(
    val list: List<SearchHistoryBean>?,
    val onItemClick: (data: SearchHistoryBean, position: Int) -> Unit,
    val onDelete: () -> Unit = {}
) : RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder>() {

    // Holds the item adapter created by the most recent bind; it is null before the first bind.
    var searHistoryItemAdapter: SearchHistoryItemAdapter? = null

    inner class SearchViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.binding.run {
            ivDelete.clickNoRepeatListener {
                onDelete()
            }

            // A new item adapter is built on every bind, so the nested list always reflects the
            // current contents of list.
            searHistoryItemAdapter = SearchHistoryItemAdapter(list, onItemClick)

            rv.run {
                layoutManager =
                    FlexboxLayoutManager(context).apply {
                        flexDirection = FlexDirection.ROW
                        justifyContent = JustifyContent.FLEX_START
                    }
                adapter = searHistoryItemAdapter
            }
        }
    }

    override fun getItemCount() = if (!list.isNullOrEmpty()) 1 else 0

}
