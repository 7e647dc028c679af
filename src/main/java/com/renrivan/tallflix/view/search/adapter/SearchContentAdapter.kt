/*
 * Binds one search result per row. Each row shows a resized cover image, an optional corner mark,
 * and a title with the query match tinted. It also shows actors, up to two tags and an upcoming
 * label. Clicks report the item and its position. searchString is mutable, so a new value only
 * shows in rows bound afterwards.
 */
package com.renrivan.tallflix.view.search.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.SearchContentRes
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ItemSearchContentBinding

class SearchContentAdapter(
    var searchString: String,
    val list: List<SearchContentRes>,
    val onItemClick: (data: SearchContentRes, position: Int) -> Unit
) : RecyclerView.Adapter<SearchContentAdapter.SearchViewHolder>() {

    /**
     * These two dimension values become the h_ and w_ resize parameters of every cover image
     * request.
     */
    private val width = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_75)
    private val height = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_122)
    inner class SearchViewHolder(val binding: ItemSearchContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding =
            ItemSearchContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // These checks return early for an empty list or an out-of-range position, leaving the
        // holder as it was.
        if (position < 0 || list.isEmpty()) return
        if (position > list.size - 1) return
        val history = list[position]
        // Any exception while binding is swallowed, which can leave a row only partly filled.
        runCatching {
            holder.binding.run {
                // Appends an OSS image-processing resize query, so the server returns the cover at
                // the row's thumbnail size.
                val imageUrl = "${history.coverImageUrl}?x-oss-process=image/resize,h_$height,w_$width"
                ivHint.loadImage(imageUrl) {
                    placeholder(R.drawable.bg_pic_75_122)
                }
                tvNew.text = history.cornerMark ?: ""
                tvNew.isVisible = history.cornerMark.isNullOrEmpty().not()

                val name = history.name ?: ""
                val htmlText = SpannableStringBuilder(name)
                // The search ignores case and finds only the first occurrence. For example, "The
                // Ring" with "ring" gives start 4 and end 8, so "Ring" is tinted. An empty
                // searchString matches at 0 and yields an empty span.
                var start = name.indexOf(searchString, 0, true)
                val end: Int
                if (start < 0) {
                    // no match: empty highlight span
                    start = 0
                    end = 0
                } else {
                    end = start + searchString.length
                }
                val color = ColorUtils.getColor(R.color.color_FE1D66)
                htmlText.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvTitle.text = htmlText

                tvActors.text = history.actors
                tvActors.isVisible = history.actors.isNullOrEmpty().not()

                // Tags with null or empty names are dropped before counting. If three tags arrive
                // and the first is blank, the labels show the second and third.
                val labelList = history.tags?.filterNot { it.tagName.isNullOrEmpty() }
                if (labelList.isNullOrEmpty()) {
                    tvEpLabel.visibility = View.GONE
                    tvEpLabel2.visibility = View.GONE
                } else {
                    if (labelList.size == 1) {
                        tvEpLabel.visibility = View.VISIBLE
                        tvEpLabel2.visibility = View.GONE
                        tvEpLabel.text = labelList[0].tagName ?: ""
                    } else {
                        tvEpLabel.visibility = View.VISIBLE
                        tvEpLabel2.visibility = View.VISIBLE
                        tvEpLabel.text = labelList[0].tagName ?: ""
                        tvEpLabel2.text = labelList[1].tagName ?: ""
                    }
                }
                tvLabelUpcoming.isVisible = history.isUpcoming
                // The listener is replaced on every bind and captures the position as it was at
                // bind time.
                holder.itemView.clickNoRepeatListener {
                    onItemClick(history, position)
                }
            }
        }
    }

    override fun getItemCount() = if (list.isEmpty()) 0 else list.size

}
