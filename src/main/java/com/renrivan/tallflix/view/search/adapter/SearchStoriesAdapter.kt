/*
 * Wraps a nullable list of search configuration items in a single titled section whose body is a
 * nested RecyclerView. Binding that one row builds a SearchStoriesItemAdapter over the same list
 * and callback, so taps on items inside the nested list reach onItemClick directly.
 */
package com.renrivan.tallflix.view.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.model.bean.SearchConfigBean
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ItemSearchPopularStoriesBinding

class SearchStoriesAdapter(
    var title: String = "",
    val list: MutableList<SearchConfigBean>?,
    val onItemClick: (data: SearchConfigBean, position: Int) -> Unit,
) : RecyclerView.Adapter<SearchStoriesAdapter.SearchViewHolder>() {

    /**
     * Replaced with a new instance on every bind and holds the adapter most recently attached to
     * the nested list.
     */
    private lateinit var searchStoriesItemAdapter: SearchStoriesItemAdapter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemSearchPopularStoriesBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.binding.apply {
            tvTitle.text = title
            searchStoriesItemAdapter = SearchStoriesItemAdapter(list, onItemClick)
            rv.layoutManager = CustomLinearLayoutManager(rv.context)
            rv.adapter = searchStoriesItemAdapter
        }
    }

    override fun getItemCount(): Int {
        // Gives one section row when the list has entries and none when it is null or empty, so no
        // title is shown when there are no stories.
        list?.apply {
            if (!list.isNullOrEmpty()) {
                return 1
            }
        }
        return 0
    }

    inner class SearchViewHolder(val binding: ItemSearchPopularStoriesBinding) :
        RecyclerView.ViewHolder(binding.root)
}
