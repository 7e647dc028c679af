/*
 * Binds each top-up record to a row that shows its bonus and expiry date: the title is the bonus
 * amount followed by a localized bonus label, and the lower-left line is the expiration time
 * formatted by TimeUtil and placed in a localized template. The list may be null, so binding and
 * counting both check for it. The adapter only reads the list, so new data needs a new adapter or
 * a notify call.
 */
package com.renrivan.tallflix.view.wallet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.model.bean.TopUpHistoryRes
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.databinding.ItemTopUpRecordBinding

/**
 * Rows use the top-up record layout: an order's bonus and the date it expires. The count is the list
 * size, and zero when the list is null or empty.
 */
class BonusAndExpirationAdapter(val list: List<TopUpHistoryRes>?) :
    RecyclerView.Adapter<BonusAndExpirationAdapter.ExpirationHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpirationHolder {
        val binding =
            ItemTopUpRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpirationHolder(binding)
    }

    override fun onBindViewHolder(holder: ExpirationHolder, position: Int) {
        // getOrNull returns null for an out-of-range position, so binding stops without touching
        // the row.
        val res = list?.getOrNull(position) ?: return
        holder.binding.tvTitle.text = "+${res.bonus} ${BaseApplication.instance.getString(R.string.app_bonus)}"
        holder.binding.tvLeftBottom.text = BaseApplication.instance.getString(
            R.string.app_bonus_expires_on, TimeUtil.getDateFormatString(res.expirationTime)
        )
    }

    override fun getItemCount(): Int {
        return if (!list.isNullOrEmpty()) list.size else 0
    }

    inner class ExpirationHolder(val binding: ItemTopUpRecordBinding) :
        RecyclerView.ViewHolder(binding.root)
}
