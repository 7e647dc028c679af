/*
 * Draws a single check-in card from the whole sign-in list. The entry at position 0 sets the day
 * counter and the button, and the full list goes to a nested horizontal CheckInAdapter. The button
 * has three states: check in when not yet checked in; a watch-ad bonus label, still enabled, when
 * checked in with adStatus 1 and a positive adBonus; otherwise disabled. Tapping it passes that
 * entry to onCheckIn.
 */
package com.renrivan.tallflix.view.rewards.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.model.bean.SignInBean
import com.renrivan.tallflix.base.utils.getExtraBoldFont
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ItemRewardsCheckInBinding

class RewardsCheckInAdapter(
    val list: List<SignInBean>,
    val onCheckIn: (item:SignInBean) -> Unit
) : RecyclerView.Adapter<RewardsCheckInAdapter.CheckInHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CheckInHolder {
        return CheckInHolder(
            ItemRewardsCheckInBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // Seven entries still give one row, so position is always 0 and list[0] drives the card.
        return if (list.isEmpty())0 else 1
    }

    override fun onBindViewHolder(
        holder: CheckInHolder,
        position: Int
    ) {
        if (position<0)return
        if (position>list.size-1)return
        // Any exception thrown during binding is caught and dropped, which can leave the card
        // partly bound.
        runCatching {
            val binding = holder.binding
            val item = list[position]
            val days = item.signDays
            // Starts enabled only when not checked in; the branches below can turn it back on for
            // the ad bonus.
            var checkEnabled=!(item.checkedIn)

            val adStatus = item.adStatus
            val adBonus = item.adBonus
            //已签到-可领取广告奖励-可看广告签到
            val checkIn = if (checkEnabled) {
                binding.tvCheckIn.context.getString(R.string.app_check_in)
            } else {
                if (adStatus==1&&adBonus>0){// 有广告奖励
                    checkEnabled=true
                    binding.tvCheckIn.context.getString(R.string.app_watch_ads_bonus, "$adBonus")
                }else{
                    checkEnabled=false
                    binding.tvCheckIn.context.getString(R.string.app_check_in)
                }
            }
            val builder = SpannableStringBuilder(StringUtils.getString(R.string.checked_in_days, days))
            // The first place the day number appears in the formatted text is colored; for days
            // 12, the span covers two characters starting there.
            val startIndex = builder.indexOf("" + days)
            builder.setSpan(
                ForegroundColorSpan(binding.tvCheckDay.context.getColor(R.color.color_FFB5B5)),
                startIndex,
                startIndex + "$days".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val boldSpan = getExtraBoldFont()
            // TypefaceSpan needs API 28 (P) to take a Typeface, so older devices get only the
            // color span.
            if (boldSpan!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                builder.setSpan(
                    TypefaceSpan(boldSpan),
                    startIndex,
                    startIndex + "$days".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvCheckDay.setText(builder)
            binding.tvCheckIn.setText(checkIn)
            binding.tvCheckIn.isEnabled=checkEnabled
            // A new layout manager and a new nested adapter are made on each bind, so the strip
            // always shows the current list.
            binding.rv.run {
                layoutManager = CustomLinearLayoutManager(binding.rv.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = CheckInAdapter(list)
            }

            // The entry captured at bind time is passed on, not one read again when the tap
            // happens.
            binding.tvCheckIn.clickNoRepeatListener{
                onCheckIn(item)
            }
        }
    }

    inner class CheckInHolder(val binding: ItemRewardsCheckInBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
