/*
 * Wraps a whole list of series in a single titled row whose body is a horizontal RecyclerView
 * driven by DisTrendingItemAdapter. Each bind builds a new inner adapter and layout manager and
 * passes on the same title, list and click callback.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.model.bean.SeriesBean
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ItemDisRecommendBinding

class DisTrendingAdapter(
    val title: String = "",
    val list: MutableList<SeriesBean>?,
    val onItemClick: (SeriesBean, Int, String) -> Unit
) : RecyclerView.Adapter<DisTrendingAdapter.TrendingViewHolder>() {

    /**
     * Holds the inner adapter made by the latest bind; every bind replaces it.
     */
    private var trendingAdapter: DisTrendingItemAdapter? = null

    inner class TrendingViewHolder(val binding: ItemDisRecommendBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        return TrendingViewHolder(
            ItemDisRecommendBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        val binding = holder.binding
        binding.tvTitle.text = title
        binding.rv.apply {
            trendingAdapter = DisTrendingItemAdapter(title, list, onItemClick)
            val layoutManager = CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL)
            // Lets the inner list prefetch four items when the row nears the screen.
            layoutManager.initialPrefetchItemCount = 4
            // Turns off item change animations for the inner list.
            itemAnimator = null
            // Tells the inner RecyclerView that adapter changes do not alter its own size.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = trendingAdapter
        }
    }

    override fun getItemCount(): Int {
        if (list.isNullOrEmpty()) {
            return 0
        }
        // The whole list lives in one row, so the count is 1 when there is any series and 0
        // otherwise.
        return 1
    }
}
