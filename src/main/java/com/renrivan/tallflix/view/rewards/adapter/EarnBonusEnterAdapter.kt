/*
 * Shows one tappable entry row that calls onItemClick when clicked. getItemCount returns 1 and no
 * data is bound, so the adapter works as a fixed one-row section.
 */
package com.renrivan.tallflix.view.rewards.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.ItemEarnBonusEnterBinding

class EarnBonusEnterAdapter(val onItemClick: () -> Unit = {}) :
    RecyclerView.Adapter<EarnBonusEnterAdapter.TitleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
        val binding =
            ItemEarnBonusEnterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleHolder(binding)
    }

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        // Sets the click handler on each bind through clickNoRepeatListener; the default
        // onItemClick does nothing.
        holder.itemView.clickNoRepeatListener {
            onItemClick()
        }
    }

    override fun getItemCount(): Int {
        // Always exactly one row.
        return 1
    }


    inner class TitleHolder(val binding: ItemEarnBonusEnterBinding) :
        RecyclerView.ViewHolder(binding.root)

}
