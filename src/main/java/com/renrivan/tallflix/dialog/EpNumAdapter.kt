/*
 * A RecyclerView adapter that draws episode-number cells from a nullable list of EpisodeBean. Each
 * cell shows the episode's sort number and hides placeholder entries while keeping their slot. It
 * reflects selection through the root view's selected state and shows a lock icon when isShowLock
 * is set. Colors and the lock icon are read from UserManager.isVip at bind time, so a change in
 * VIP status appears only after the items are rebound. Tapping a cell passes its bean to
 * onItemClick.
 */
package com.renrivan.tallflix.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.EpisodeBean
import com.renrivan.tallflix.databinding.ItemEpNumberBinding

class EpNumAdapter(
    val list: List<EpisodeBean>?,
    val onItemClick: (EpisodeBean) -> Unit = {}
) : RecyclerView.Adapter<EpNumAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(val binding: ItemEpNumberBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemEpNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // With a null list or an out-of-range position, the holder keeps whatever it showed
        // before.
        if (position < 0 || list == null || position > list.size - 1) {
            return
        }
        val data = list[position]
        // runCatching swallows any exception here, so a failure leaves the cell partly bound and
        // reports nothing.
        runCatching {
            holder.binding.run {
                clRoot.isInvisible = (data.isPlaceHolder)
                tvNum.text = data.episodeSort.toString()
                // The selected state chooses between the normal and selected fill and stroke set
                // below.
                clRoot.isSelected = data.isSelect
                ivLock.isGone = !data.isShowLock
                val c00 = clRoot.context.getColor(R.color.color_1A1521)
                val cSold = clRoot.context.getColor(if (UserManager.isVip) R.color.color_2A231D else R.color.color_14_FF1B18)
                val cStrokeSelect = clRoot.context.getColor(if (UserManager.isVip) R.color.color_FAB355 else R.color.color_C71916)
                // The background is rebuilt on every bind. It uses one fill when unselected, and
                // VIP-dependent fill and stroke colors when selected.
                clRoot.shapeDrawableBuilder
                    .setSolidColor(c00)
                    .setSolidSelectedColor(cSold)
                    .setStrokeSelectedColor(cStrokeSelect)
                    .intoBackground()


                // VIP users get the VIP icon matching the selection state, while everyone else
                // always gets the series lock. isShowLock alone decides whether the icon is
                // visible.
                ivLock.setImageResource(
                    if (UserManager.isVip) {
                        if (data.isSelect) R.mipmap.ic_vip_select else R.mipmap.ic_vip_normal
                    } else {
                        R.mipmap.ic_series_lock
                    }
                )
                // The listener is replaced on each bind, so it always captures this position's
                // bean.
                holder.itemView.clickNoRepeatListener {
                    onItemClick.invoke(data)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list yields 0 items, which keeps onBindViewHolder from being called.
        return if (list.isNullOrEmpty()) 0 else list.size
    }
}
