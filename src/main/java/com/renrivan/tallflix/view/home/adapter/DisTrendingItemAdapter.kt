/*
 * Fills each cell of the horizontal trending list with a resized cover, an optional corner mark
 * and the series name. Clicks are reported with the bean, its position and the section title.
 * onBindViewHolder checks the position against the list before handing the series to initView, and
 * getItemCount returns zero for a null or empty list.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.SeriesBean
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ItemDisRecommendItemBinding

class DisTrendingItemAdapter(
    val title: String = "",
    val list: MutableList<SeriesBean>?,
    val onItemClick: (SeriesBean, Int, String) -> Unit
) : RecyclerView.Adapter<DisTrendingItemAdapter.TrendingViewHolder>() {


    /**
     * Width and height requested from the image host in the resize query; both are read once when
     * the adapter is created.
     */
    private val width = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_110)
    private val height = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_178)

    inner class TrendingViewHolder(val binding: ItemDisRecommendItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        return TrendingViewHolder(
            ItemDisRecommendItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        // Guards against stale positions: with 2 series, only positions 0 and 1 are bound.
        if (position < 0 || list == null || position > list.size - 1) {
            return
        }
        initView(holder, position, list[position])
    }

    private fun initView(holder: TrendingViewHolder, position: Int, bean: SeriesBean) {
        val binding = holder.binding

        val coverImage = "${bean.coverImageUrl}?x-oss-process=image/resize,h_$height,w_$width"
        // The query built above asks the host for the cover at this cell's height and width, and
        // the placeholder covers the load.
        binding.ivHint.loadImage(coverImage) { placeholder(R.drawable.bg_pic_110_178) }
        //角标
        binding.tvNew.text = bean.cornerMark ?: ""
        // The mark is hidden when it is null or empty, which also clears a mark left on a recycled
        // cell.
        binding.tvNew.isVisible = !bean.cornerMark.isNullOrEmpty()

        binding.tvContent.text = bean.name ?: ""

        //点击
        holder.itemView.clickNoRepeatListener {
            // The position passed here is the one captured when the cell was bound, not one read
            // again at click time.
            onItemClick.invoke(
                bean, position, title
            )
        }
    }


    override fun getItemCount(): Int {
        if (list.isNullOrEmpty()) {
            return 0
        }
        return list.size
    }
}
