/*
 * Shows trending search terms as one section: a title over a nested list whose terms run left to
 * right and wrap onto new lines. The outer adapter yields at most one row. Binding that row builds
 * a SearchTrendingItemAdapter over the same list and callback, so tapping a term goes straight to
 * onItemClick with the term and its index.
 */
package com.renrivan.tallflix.view.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.renrivan.tallflix.base.model.bean.SearchConfigBean
import com.renrivan.tallflix.base.widget.CustomFlexboxLayoutManager
import com.renrivan.tallflix.databinding.ItemSearchTrendingBinding

//搜索热门
class SearchTrendingAdapter(
    var title: String = "",
    val list: List<SearchConfigBean>?,
    val onItemClick: (SearchConfigBean, Int) -> Unit
) :
    RecyclerView.Adapter<SearchTrendingAdapter.ItemViewHolder>() {
    /**
     * Holds only the inner adapter created by the latest bind, because every bind replaces it.
     */
    private var searTrendingItemAdapter: SearchTrendingItemAdapter? = null

    inner class ItemViewHolder(val binding: ItemSearchTrendingBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            ItemSearchTrendingBinding.inflate(LayoutInflater.from(parent.context), parent, false);
        return ItemViewHolder(binding)
    }

    /**
     * Yields one section row when the list has terms and none for a null or empty list, so the
     * title is hidden along with the terms.
     */
    override fun getItemCount(): Int {
        //条数
        return if (list.isNullOrEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        //标题
        //RecyclerView
        holder.binding.apply {
            tvTitle.text = title
            // A new inner adapter and layout manager are built on each bind, so a changed title
            // shows only after the row is rebound.
            searTrendingItemAdapter = SearchTrendingItemAdapter(list, onItemClick)

            rv.apply {
                layoutManager = CustomFlexboxLayoutManager(context).apply {
                    // 横向排列
                    flexDirection = FlexDirection.ROW

                    // 从左到右布局
                    justifyContent = JustifyContent.FLEX_START
                    // 超出自动换行
                    flexWrap = FlexWrap.WRAP

                    //设置最大行数
                    setMaxLines(3)
                }
                adapter = searTrendingItemAdapter
            }


        }
    }

}
