/*
 * Binds a mutable list of MyListBean entries into RecyclerView rows showing a resized cover, a
 * corner mark, the title, episode progress, up to two tags and an upcoming label. A row click does
 * one of two things. When isSelectMode is on, it flips the bean's isSelect flag and calls
 * onSelectClick; otherwise it passes the position and bean to onItemClick. The adapter reads list
 * and isSelectMode only while binding, so callers who change them must notify the adapter before
 * visible rows show the change.
 */
package com.renrivan.tallflix.view.mylist.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ItemMyListBinding

class MyListAdapter(
    val list: MutableList<MyListBean>,
    var isSelectMode: Boolean = false,
    val onSelectClick: () -> Unit = {},
    val onItemClick: (Int, MyListBean) -> Unit
) :
    RecyclerView.Adapter<MyListAdapter.ListViewHolder>() {

    // Read once per adapter and put into every cover URL's resize query, so all covers are
    // requested at the same size.
    private val width = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_75)
    private val height = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_122)

    inner class ListViewHolder(val binding: ItemMyListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(
            ItemMyListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // Skips binding for a position outside list, for example position 3 with three items,
        // where list[position] would throw.
        if (position < 0 || list.isEmpty() || position > list.size - 1) {
            return
        }
        initView(holder, position, list[position])
    }

    // Any throwable raised while filling the row is caught and dropped, so views set before it
    // keep their new values.
    private fun initView(holder: ListViewHolder, position: Int, bean: MyListBean) {
        val context = holder.itemView.context
        try {
            holder.binding.apply {
                val cover =
                    "${bean.coverImageUrl}?x-oss-process=image/resize,h_${height},w_${width}"
                ivHint.loadImage(cover) {
                    this.placeholder(R.drawable.bg_pic_75_122)
                }
                tvNew.text = bean.cornerMark ?: ""
                tvNew.visibility = if (bean.cornerMark.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvTitle.text = bean.seriesName ?: ""
                val ep = context.getString(
                    R.string.app_ep_number,
                    bean.episodeSort.toString()
                )
                val total = context.getString(
                    R.string.app_ep_total_number,
                    bean.totalEpisodes.toString()
                )
                val epStr = "$ep / $total"
                val epSpanStr = SpannableStringBuilder(epStr)
                val span =
                    ForegroundColorSpan(ColorUtils.getColor(R.color.color_E7E5EA))
                // Only the current-episode part gets the colour, from index 0 up to ep.length; if
                // ep has 4 characters, indices 0 to 3 are coloured and " / " plus the total keep
                // the view's own colour.
                epSpanStr.setSpan(span, 0, ep.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvEp.text = epSpanStr
                // The text is always built, but it is shown only when totalEpisodes is above 0.
                tvEp.visibility = if (bean.totalEpisodes > 0) View.VISIBLE else View.GONE

                // 标签
                val tags = bean.tags?.filter { !it.tagName.isNullOrEmpty() }
                if (tags.isNullOrEmpty()) {
                    // 无text标签
                    tvEpLabel.visibility = View.GONE
                    tvEpLabel2.visibility = View.GONE
                } else {
                    if (tags.size == 1) {
                        // 1个标签
                        tvEpLabel.visibility = View.VISIBLE
                        tvEpLabel2.visibility = View.GONE
                        tvEpLabel.text = tags[0].tagName ?: ""
                    } else {
                        // 2个标签
                        tvEpLabel.visibility = View.VISIBLE
                        tvEpLabel2.visibility = View.VISIBLE
                        tvEpLabel.text = tags[0].tagName ?: ""
                        tvEpLabel2.text = tags[1].tagName ?: ""
                    }
                }

                tvLabelUpcoming.visibility = if (bean.isUpcoming) View.VISIBLE else View.GONE

                // 多选框状态
                ivCheck.visibility = if (isSelectMode) View.VISIBLE else View.GONE
                // Set on every bind so a recycled row does not keep the previous bean's check
                // state.
                ivCheck.isSelected = bean.isSelect

                // Each bind replaces the listener, which captures this bind's position and bean,
                // while isSelectMode is read at click time.
                holder.itemView.clickNoRepeatListener {
                    if (isSelectMode) {
                        // 多选状态
                        bean.isSelect = !bean.isSelect
                        // Only the check view is updated in place, without rebinding the row,
                        // before the caller is told through onSelectClick.
                        holder.binding.ivCheck.isSelected = bean.isSelect
                        onSelectClick()
                    } else {
                        onItemClick.invoke(position, bean)
                    }

                }

            }
        } catch (ex: Throwable) {
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
