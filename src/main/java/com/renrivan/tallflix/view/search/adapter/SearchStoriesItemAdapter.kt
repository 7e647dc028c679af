/*
 * Binds each search configuration item into a ranked story row with a title, a resized cover
 * image, an optional corner mark, up to two tag labels and a rank marker. The first three
 * positions show rank images and later positions show a number. Each bind sets the visibility of
 * every conditional view, so recycled rows carry no visibility state from earlier items. Taps go
 * to onItemClick with the item and its bind-time position.
 */
package com.renrivan.tallflix.view.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.SearchConfigBean
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ItemSearchPopularStoriesItemBinding

class SearchStoriesItemAdapter(
    val list: MutableList<SearchConfigBean>?,
    val onItemClick: (data: SearchConfigBean, position: Int) -> Unit,
) : RecyclerView.Adapter<SearchStoriesItemAdapter.SearchViewHolder>() {

    /**
     * Read once per adapter from dimension resources, then placed after h_ and w_ in the resize
     * query appended to each cover URL.
     */
    private val width = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_38)
    private val height = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_60)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemSearchPopularStoriesItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // Skips positions outside the list, including when the list is null.
        if (position < 0 || (list == null || position > list.size - 1)) {
            return
        }
        val itemData = list[position]
        // Any exception thrown while binding is caught and discarded, so the steps after the
        // failing one do not run for that row.
        runCatching {
            holder.binding.apply {
                tvTitle.text = itemData.name
                val url =
                    itemData.coverImageUrl + "?x-oss-process=image/resize,h_" + height + ",w_" + width
                ivHint.loadImage(url) {
                    placeholder(R.drawable.bg_pic_38_60)
                }
                tvNew.text = itemData.cornerMark ?: ""
                // The badge is hidden when the corner mark is null or empty, and otherwise shows
                // the mark's text.
                tvNew.visibility = if (itemData.cornerMark.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                val tags = itemData.tags
                // Only the first two tags are shown, so an item with three tags fills the two
                // labels with tags 0 and 1 and ignores the third.
                if (tags.isNullOrEmpty()) {
                    tvEpLabel.visibility = View.GONE
                    tvEpLabel2.visibility = View.GONE
                } else if (tags.size == 1) {
                    tvEpLabel.visibility = View.VISIBLE
                    // Recycled views may still show a second label from an earlier item
                    tvEpLabel2.visibility = View.GONE
                    tvEpLabel.text = tags[0].tagName ?: ""
                } else {
                    tvEpLabel.visibility = View.VISIBLE
                    tvEpLabel2.visibility = View.VISIBLE
                    tvEpLabel.text = tags[0].tagName ?: ""
                    tvEpLabel2.text = tags[1].tagName ?: ""
                }
                // Positions 0 to 2 show rank images, and later positions show a one-based number,
                // so position 3 shows "4".
                when (position) {
                    0 -> {
                        ivRanking.visibility = View.VISIBLE
                        tvRanking.visibility = View.GONE
                        ivRanking.setImageResource(R.mipmap.ic_ranking1)
                    }

                    1 -> {
                        ivRanking.visibility = View.VISIBLE
                        tvRanking.visibility = View.GONE
                        ivRanking.setImageResource(R.mipmap.ic_ranking2)
                    }

                    2 -> {
                        ivRanking.visibility = View.VISIBLE
                        tvRanking.visibility = View.GONE
                        ivRanking.setImageResource(R.mipmap.ic_ranking3)
                    }

                    else -> {
                        ivRanking.visibility = View.GONE
                        tvRanking.visibility = View.VISIBLE
                        tvRanking.text = (position + 1).toString()
                    }
                }
                // The listener is set again on each bind, so the captured item and position match
                // the latest data bound to this row.
                holder.itemView.clickNoRepeatListener {
                    onItemClick(itemData, position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        list?.apply {
            if (!list.isNullOrEmpty()) {
                return list.size
            }
        }
        return 0
    }

    inner class SearchViewHolder(val binding: ItemSearchPopularStoriesItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
