/*
 * Supplies exactly one row, inflated from its layout binding and never filled with data, so every
 * bind leaves the row as the layout defines it.
 */
package com.renrivan.tallflix.view.rewards.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.databinding.ItemEarnRewardsTitleBinding

/**
 * Single-item adapter: the "earn rewards" title above the task list.
 */
class EarnRewardsTitleAdapter : RecyclerView.Adapter<EarnRewardsTitleAdapter.TitleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
        val binding =
            ItemEarnRewardsTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleHolder(binding)
    }

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // The count is fixed at one and there is no data source, so the row cannot be removed by
        // changing data; only removing the adapter takes it away.
        return 1
    }

    inner class TitleHolder(val binding: ItemEarnRewardsTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

}
