/*
 * Lists spending records in the same row layout as the top-up history: the episode title, the
 * episode number, the amount spent and the creation date. Each row shows a charge in either coins
 * or bonus, chosen by whether coins is positive. The list is non-null, so the count is its size.
 */
package com.renrivan.tallflix.view.wallet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.model.bean.ConsumptionRecordResp
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.databinding.ItemTopUpRecordBinding

class ConsumptionRecordAdapter(val list: List<ConsumptionRecordResp>) :
    RecyclerView.Adapter<ConsumptionRecordAdapter.RecordHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        val binding =
            ItemTopUpRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        // The range 0..list.size - 1 is empty when the list is empty (0..-1), so nothing binds.
        if (position in 0..list.size - 1) {
            val res = list[position]
            holder.binding.apply {
                tvTitle.text = res.detail?.title ?: ""
                tvLeftBottom.text =
                    BaseApplication.instance.getString(R.string.app_ep) + " ${res.ep}"
                // Coins take priority: coins 5 and bonus 20 show "-5" plus the coins label, while
                // coins 0 shows "-20" plus the bonus label, even when bonus is also 0.
                if (res.coins > 0) tvRightTop.text =
                    "-${res.coins} ${BaseApplication.instance.getString(R.string.app_coins)}" else tvRightTop.text =
                    "-${res.bonus} ${BaseApplication.instance.getString(R.string.app_bonus)}"
                tvRightBottom.text = TimeUtil.getDateFormatString(res.createTime)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class RecordHolder(val binding: ItemTopUpRecordBinding) :
        RecyclerView.ViewHolder(binding.root)

}
