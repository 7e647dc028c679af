/*
 * Shows a list of SignInBean entries as equal-width check-in cells. The cell width is computed
 * once from the screen width. Binding writes the bonus, the day and the signed state into each
 * item's views.
 */
package com.renrivan.tallflix.view.rewards.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.ext.getScreenWidth
import com.renrivan.tallflix.base.model.bean.SignInBean
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ItemRewardsCheckInItemBinding

class CheckInAdapter(val list: List<SignInBean>) :
    RecyclerView.Adapter<CheckInAdapter.CheckInHolder>() {

    /**
     * Screen width minus dp_80, split into 7; for example a 1080 px screen with dp_80 at 240 px
     * gives 120 px per cell. It is computed once, when the adapter is built.
     */
    private val itemWidth =
        (BaseApplication.instance.getScreenWidth() - Util.getDimenDP(R.dimen.dp_80)) / 7


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInHolder {
        val binding =
            ItemRewardsCheckInItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckInHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CheckInHolder, position: Int) {
        // Positions outside the list return without binding, so the holder keeps whatever it
        // showed before.
        if (position < 0) return
        if (position > list.size - 1) return
        val bean = list[position]

        holder.binding.apply {

            clRoot.updateLayoutParams {
                width = itemWidth
            }

            val bonus = "+${bean.bonus}"
            tvBonus.text = bonus
            // The signed flag becomes the icon's selected state, so the drawable's selector
            // chooses the signed or unsigned look.
            ivStatus.isSelected = bean.sign
            tvDay.text = bean.day

        }
    }


    inner class CheckInHolder(val binding: ItemRewardsCheckInItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
