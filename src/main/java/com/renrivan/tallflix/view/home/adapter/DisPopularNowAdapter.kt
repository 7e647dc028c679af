/*
 * Shows a whole waterfall section as a single RecyclerView row, with a title above a nested
 * two-column list run by DisPopularNowItemAdapter. Both adapters hold the same MutableList, so
 * setMoreData appends to it and notifies the nested adapter directly, and the outer adapter keeps
 * one row.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renrivan.tallflix.base.model.bean.WaterFallRes
import com.renrivan.tallflix.base.widget.CustomStaggeredGridLayoutManager
import com.renrivan.tallflix.databinding.ItemPopularNowBinding

/**
 * @desc: 主页推荐瀑布流
 */
class DisPopularNowAdapter(
    var title: String,
    val list: MutableList<WaterFallRes>?,
    val onItemClick: (WaterFallRes, Int, title: String) -> Unit
) : RecyclerView.Adapter<DisPopularNowAdapter.PopularViewHolder>() {

    private var popularAdapter: DisPopularNowItemAdapter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularViewHolder {
        val inflate = ItemPopularNowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PopularViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: PopularViewHolder, position: Int) {
        with(holder.binding) {
            tvTitle.text = title
            // Each bind builds a new inner adapter and layout manager and keeps that adapter in
            // popularAdapter for setMoreData. Until the first bind the field is null, so appends
            // grow the list without any notify.
            popularAdapter = DisPopularNowItemAdapter(title, list, onItemClick)
            val gridLayoutManager =
                CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rv.itemAnimator = null
            rv.layoutManager = gridLayoutManager
            rv.adapter = popularAdapter
        }
    }

    override fun getItemCount(): Int {
        // Returns zero for a null or empty list, so the section and its title do not appear at
        // all.
        return if (list.isNullOrEmpty()) {
            0
        } else {
            1
        }
    }

    fun setMoreData(moreData: List<WaterFallRes>) {
        // The insert start is the size before appending. For example, 10 items plus 4 new ones
        // notifies positions 10 to 13.
        val listPos: Int = this.list?.size ?: 0
        list?.addAll(moreData)
        popularAdapter?.notifyItemRangeInserted(listPos, moreData.size)
    }

    inner class PopularViewHolder(val binding: ItemPopularNowBinding) :
        RecyclerView.ViewHolder(binding.root)
}
