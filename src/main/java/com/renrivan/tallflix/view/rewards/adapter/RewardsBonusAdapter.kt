/*
 * Shows each BonusBean in the list as one row whose only content is its bonus text. It has no
 * click handling, and it reads the list it was given when built.
 */
package com.renrivan.tallflix.view.rewards.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.model.bean.BonusBean
import com.renrivan.tallflix.databinding.ItemRewardsBonusBinding

class RewardsBonusAdapter(
    val list: List<BonusBean>
) : RecyclerView.Adapter<RewardsBonusAdapter.BonusHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BonusHolder {
        return BonusHolder(
            ItemRewardsBonusBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BonusHolder,
        position: Int
    ) {
        if (position<0)return
        if (position>list.size-1)return
        val data = list[position]

        val binding = holder.binding
        binding.run {
            // The bonus goes through a string template, so its string form is shown unchanged,
            // with no prefix or formatting.
            tvBonus.setText("${data.bonus}")
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class BonusHolder(val binding: ItemRewardsBonusBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
