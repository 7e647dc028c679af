package com.renrivan.tallflix.view.wallet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.databinding.ItemTopUpRecordBinding

/**
 * Rows use the top-up record layout. The count is the list size, and zero when the list is null or
 * empty. Binding leaves every row as inflated.
 */
class BonusAndExpirationAdapter(val list: List<String>?) :
    RecyclerView.Adapter<BonusAndExpirationAdapter.ExpirationHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpirationHolder {
        val binding =
            ItemTopUpRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpirationHolder(binding)
    }

    override fun onBindViewHolder(holder: ExpirationHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return if (!list.isNullOrEmpty()) list.size else 0
    }

    inner class ExpirationHolder(val binding: ItemTopUpRecordBinding) :
        RecyclerView.ViewHolder(binding.root)
}
