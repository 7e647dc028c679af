/*
 * Binds each coin product to a grid cell that shows the coin amount, the bonus, the price and an
 * optional label, and marks the cell selected from the product's isSelect flag. A click reports
 * the product and its position to the caller and records the click with the Sensors analytics
 * helper. The adapter never changes isSelect, so for the selection to move, the caller must update
 * the list and refresh.
 */
package com.renrivan.tallflix.view.wallet.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renrivan.tallflix.base.model.bean.ProductRes
import com.renrivan.tallflix.databinding.ItemTopUpBinding

/**
 * 金币充值
 */
@SuppressLint("SetTextI18n")
class TopUpAdapterItem(
    val list: List<ProductRes>?,
    val onItemClick: (ProductRes, Int) -> Unit
) :
    RecyclerView.Adapter<TopUpAdapterItem.TopUpHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUpHolder {
        val binding =
            ItemTopUpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopUpHolder(binding)
    }

    override fun onBindViewHolder(holder: TopUpHolder, position: Int) {
        if (position >= 0 && !list.isNullOrEmpty() && position <= list.size - 1) {
            val res = list[position]
            // runCatching swallows any exception thrown while binding, so a failing field leaves
            // the rest of the row unset instead of crashing.
            runCatching {
                holder.binding.apply {
                    tvCoinsNumber.text = res.coinsReceived.toString()
                    tvCoinsNumber.visibility = if (res.coinsReceived > 0) View.VISIBLE else View.GONE
                    tvBonusNumber.text = "+ ${res.bonus}"
                    tvBonusNumber.visibility = if (res.bonus > 0) View.VISIBLE else View.GONE
                    // A non-empty localPrice is shown as it is; otherwise displayPriceUsd gets a
                    // leading dollar sign, so 4.99 becomes "$4.99".
                    tvMoney.text = if (res.localPrice.isNullOrEmpty()) "$${
                        res.displayPriceUsd
                    }" else res.localPrice
                    tvLabel.text = res.hintMessage ?: ""
                    tvLabel.visibility =
                        if (res.hintMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
                    clRoot.isSelected = res.isSelect

                    holder.itemView.setOnClickListener {
                        onItemClick.invoke(res, position)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (list.isNullOrEmpty()) 0 else list.size
    }

    inner class TopUpHolder(val binding: ItemTopUpBinding) :
        RecyclerView.ViewHolder(binding.root)
}
