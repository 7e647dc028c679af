/*
 * Binds each membership product to a row with its title, subtitle, price and billing cycle, and
 * marks the row selected from isSelect. A click hands the product and its position to the caller
 * and logs the click through the Sensors analytics helper. Selection state is only read here, so
 * the caller updates the list and refreshes.
 */
package com.renrivan.tallflix.view.wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renrivan.tallflix.base.model.bean.ProductRes
import com.renrivan.tallflix.databinding.ItemTopUpMemberBinding

/**
 * 会员
 */
class TopUpMemberAdapter(
    val list: List<ProductRes>?,
    val onItemClick: (ProductRes, Int) -> Unit
) :
    RecyclerView.Adapter<TopUpMemberAdapter.MemberViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = ItemTopUpMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        if (position >= 0 && !list.isNullOrEmpty() && position <= list.size - 1) {
            val res = list[position]
            // Any exception while binding is caught and dropped, so a failing field leaves later
            // fields and the click listener unset for that row.
            runCatching {
                holder.binding.apply {
                    tvTitle.text = res.title ?: ""
                    tvContent.text = res.subTitle ?: ""
                    tvMoney.text = if (res.localPrice.isNullOrEmpty()) "$${
                        res.displayPriceUsd
                    }" else res.localPrice
                    // The text is set before the visibility check, so a null cycle would read
                    // "/null", but the view is then hidden.
                    tvMoneyUnit.text = "/${res.billingCycleStr}"
                    tvMoneyUnit.visibility =
                        if (res.billingCycleStr.isNullOrEmpty()) View.GONE else View.VISIBLE
                    clRoot.isSelected = res.isSelect
                }

                holder.itemView.setOnClickListener {
                    onItemClick.invoke(res, position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (list.isNullOrEmpty()) 0 else list.size
    }

    inner class MemberViewHolder(val binding: ItemTopUpMemberBinding) :
        RecyclerView.ViewHolder(binding.root)
}
