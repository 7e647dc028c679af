/*
 * Puts every product into one outer row whose inner RecyclerView lays them out in a two-column
 * grid through TopUpAdapterItem. The count is one when there are products and zero otherwise, so
 * binding ignores position, and the click callback passes straight through to the inner adapter.
 */
package com.renrivan.tallflix.view.wallet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.model.bean.ProductRes
import com.renrivan.tallflix.databinding.ItemTopUpRvBinding

/**
 * Wraps all products in a single two-column grid row
 */
class TopUpAdapter(val list: List<ProductRes>?, val onItemClick: (ProductRes, Int) -> Unit) :
    RecyclerView.Adapter<TopUpAdapter.TopUpHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUpHolder {
        val binding =
            ItemTopUpRvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopUpHolder(binding)
    }

    override fun onBindViewHolder(holder: TopUpHolder, position: Int) {
        holder.binding.recyclerView.apply {
            // A new GridLayoutManager and inner adapter are set on every bind, so the grid is
            // rebuilt from the current list each time.
            layoutManager = GridLayoutManager(context, 2)
            adapter = TopUpAdapterItem(list, onItemClick)
        }
    }

    override fun getItemCount(): Int {
        return if (list.isNullOrEmpty()) 0 else 1
    }

    inner class TopUpHolder(val binding: ItemTopUpRvBinding) :
        RecyclerView.ViewHolder(binding.root)
}
