package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.databinding.ItemDisFootBinding

/**
 * The footer row of the Discover list: one "no more" line, added last once paging has ended.
 */
class DisFootAdapter : RecyclerView.Adapter<DisFootAdapter.FootViewHolder>() {

    inner class FootViewHolder(val binding: ItemDisFootBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FootViewHolder {
        return FootViewHolder(ItemDisFootBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FootViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1
}
