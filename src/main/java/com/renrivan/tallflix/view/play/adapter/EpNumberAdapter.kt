/*
 * Shows one episode-number tile per EpisodeBean, drawing its sort number, selected state and lock
 * icon, with colors and icon picked by UserManager.isVip. A click clears isSelect on every bean in
 * the shared list, marks the tapped one and passes its position and bean to onItemClick. The
 * adapter never notifies itself of changes, so other tiles keep their old look until something
 * rebinds them.
 */
package com.renrivan.tallflix.view.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.EpisodeBean
import com.renrivan.tallflix.databinding.ItemEpNumberLevelBinding

class EpNumberAdapter(
    val list: List<EpisodeBean>?,
    val onItemClick: (Int, EpisodeBean) -> Unit = { _, _ -> },
) : RecyclerView.Adapter<EpNumberAdapter.NumberViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NumberViewHolder(
        ItemEpNumberLevelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )


    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        // Out-of-range positions are skipped, and a null list binds nothing.
        if (position < 0) return
        list?.let {
            if (position > list.size - 1) return
            val item = list[position]
            // Any exception while binding is swallowed, which can leave the row only partly
            // updated.
            kotlin.runCatching {
                holder.binding.tvNum.text = item.episodeSort.toString()
                holder.binding.clRoot.isSelected = item.isSelect

                holder.binding.ivLock.isVisible = item.isShowLock

                val drawBg = holder.binding.clRoot.context.getColor(R.color.color_1A1521)
                // Only the selected fill and stroke depend on VIP status; the unselected fill is
                // the same for everyone.
                val drawSelectBg =
                    holder.binding.clRoot.context.getColor(if (UserManager.isVip) R.color.color_2A231D else R.color.color_14_FF1B18)
                val drawStrokeSelect =
                    holder.binding.clRoot.context.getColor(if (UserManager.isVip) R.color.color_FAB355 else R.color.color_C71916)

                // Both normal and selected colors go into the drawable, so the isSelected flag set
                // above picks which one shows.
                holder.binding.clRoot.shapeDrawableBuilder.setSolidColor(drawBg)
                    .setSolidSelectedColor(drawSelectBg).setStrokeSelectedColor(drawStrokeSelect)
                    .intoBackground()

                // VIP users get an icon that follows selection; everyone else always gets the
                // series lock, while visibility still comes from isShowLock.
                val lockRes = if (UserManager.isVip) {
                    if (item.isSelect) R.mipmap.ic_vip_select else R.mipmap.ic_vip_normal
                } else {
                    R.mipmap.ic_series_lock
                }
                holder.binding.ivLock.setImageResource(lockRes)

                // The handler keeps the position and bean from bind time and changes the shared
                // beans in place before calling back.
                holder.binding.clRoot.clickNoRepeatListener {
                    list.onEach { item ->
                        item.isSelect = false
                    }
                    item.isSelect = true
                    onItemClick(position, item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows.
        if (list.isNullOrEmpty()) return 0
        return list.size
    }

    inner class NumberViewHolder(val binding: ItemEpNumberLevelBinding) :
        RecyclerView.ViewHolder(binding.root)
}
