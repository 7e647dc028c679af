/*
 * Inflates a single fixed row from its layout binding; since the count never leaves one, the row
 * can only be hidden by taking the adapter out of the list it sits in.
 */
package com.renrivan.tallflix.view.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.databinding.ItemSearchNoDataBinding

/**
 * One "no results" row, put above the search home when a search finds nothing.
 */
class SearchEmptyAdapter : RecyclerView.Adapter<SearchEmptyAdapter.SearchViewHolder>() {

    inner class SearchViewHolder(val binding: ItemSearchNoDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemSearchNoDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchViewHolder(binding)
    }

    /**
     * Nothing to bind: the row shows only what its layout holds.
     */
    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {}

    override fun getItemCount() = 1
}
