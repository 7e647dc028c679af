/*
 * Shows each completed top-up as a row with a fixed top-up title and its payment date. The right
 * column depends on the record: subscription records show the product name, and others show the
 * coins received. A second line shows the bonus only when it is positive.
 */
package com.renrivan.tallflix.view.wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.model.bean.TopUpHistoryRes
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.databinding.ItemTopUpRecordBinding

class TopUpHistoryAdapter(val list: List<TopUpHistoryRes>) :
    RecyclerView.Adapter<TopUpHistoryAdapter.TopHistoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopHistoryHolder {
        val binding =
            ItemTopUpRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopHistoryHolder(binding)
    }

    override fun onBindViewHolder(holder: TopHistoryHolder, position: Int) {
        // Positions outside the list skip binding and leave the row as it was.
        if (position >= 0 && position <= list.size - 1) {
            val res = list[position]
            holder.binding.apply {
                tvTitle.text = BaseApplication.instance.getString(R.string.app_top_up2)
                tvLeftBottom.text = TimeUtil.getDateFormatString(res.paymentTime)
                tvRightTop.text = if (res.isSubData) res.productName ?: "" else
                    "+${res.coins} ${BaseApplication.instance.getString(R.string.app_coins)}"
                tvRightBottom.text = "+${res.bonus} ${BaseApplication.instance.getString(R.string.app_bonus)}"
                // A bonus of 0 or less hides this line, so a record with coins 100 and bonus 0
                // shows only "+100" and the coins label.
                tvRightBottom.visibility = if (res.bonus <= 0) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class TopHistoryHolder(val binding: ItemTopUpRecordBinding) :
        RecyclerView.ViewHolder(binding.root)
}
