/*
 * Shows a list of episode ranges as labels where only one can be selected at a time, and reports a
 * new selection to the caller. The bind step colors each label from the user's VIP status, and a
 * tap clears every item's isSelect flag, marks the tapped one and redraws the whole list.
 */
package com.renrivan.tallflix.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.EpNumTitleBean
import com.renrivan.tallflix.databinding.ItemEpSumBinding

class EpSumAdapter (
    val list: List<EpNumTitleBean>?,
    val onItemClick: (position: Int, item: EpNumTitleBean) -> Unit
) : RecyclerView.Adapter<EpSumAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemEpSumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Skips binding when the list is null or the position falls outside it, so a stale
        // position never indexes the list.
        if (position < 0) return
        val list = list ?: return
        if (list.isEmpty() || position > list.size.minus(1)) {
            return
        }
        val item = list[position]
        // Any exception while binding is swallowed by runCatching, leaving the row with whatever
        // the recycled view last showed.
        runCatching {
            val binding = holder.binding
            val defaultColor = binding.tvEp.context.getColor(R.color.color_B6AEC1)
            // The selected color depends on UserManager.isVip at bind time, so a change in VIP
            // status shows only after the rows are bound again.
            val selectColor = binding.tvEp.context.getColor(if (UserManager.isVip) R.color.color_FDD671 else R.color.color_C71916)
            binding.tvEp.textColorBuilder.setTextSelectedColor(selectColor).setTextColor(defaultColor).intoTextColor()
            // For an item with min 1 and max 30, the label reads "1 - 30".
            binding.tvEp.text = "${item.min} - ${item.max}"
            binding.tvEp.isSelected = item.isSelect
            holder.itemView.clickNoRepeatListener(200L) {
                // Tapping the row that is already selected does nothing and does not call
                // onItemClick.
                if (item.isSelect) return@clickNoRepeatListener
                list.forEach {
                    it.isSelect = false
                }
                item.isSelect = true
                onItemClick.invoke(position, item)
                // A full refresh is needed because the previously selected row elsewhere in the
                // list must also be redrawn as unselected.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list both give a count of zero.
        return (list?:return 0).takeIf { it.isNotEmpty() }?.size ?: 0
    }

    inner class ItemViewHolder(val binding: ItemEpSumBinding) : RecyclerView.ViewHolder(binding.root)
}
