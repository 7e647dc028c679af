/*
 * Binds a list of series into rows that each show a resized cover, an optional corner mark, the
 * name, a synopsis, an episode count and up to two tags. The section title is shown only on the
 * first row. onBindViewHolder checks the position against the list and passes the matching series
 * to initView. initView fills the row in two guarded stages and then attaches the click callback.
 * getItemCount reports zero rows when the list is null or empty.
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
import com.renrivan.tallflix.databinding.ItemDisRisingStoriesBinding

class DisStoriesAdapter(
    var title: String = "",
    val list: MutableList<SeriesBean>?,
    val onItemClick: (SeriesBean, Int, String) -> Unit
) : RecyclerView.Adapter<DisStoriesAdapter.StoriesViewHolder>() {

    /**
     * Cover width and height used in the resize query built in initView; both are read once when
     * the adapter is created.
     */
    private val width = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_75)
    private val height = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_122)

    inner class StoriesViewHolder(val binding: ItemDisRisingStoriesBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoriesViewHolder {
        return StoriesViewHolder(
            ItemDisRisingStoriesBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: StoriesViewHolder, position: Int) {
        // Skips positions outside the list: with 3 series, position 3 fails the position > 2 check
        // and nothing is bound.
        if (position < 0 || list == null || position > list.size - 1) {
            return
        }
        initView(holder, position, list[position])
    }

    /**
     * Each view's visibility is set both ways because a recycled holder keeps whatever the
     * previous row left on it.
     */
    private fun initView(holder: StoriesViewHolder, position: Int, bean: SeriesBean) {
        val binding = holder.binding
        val tagList: List<com.renrivan.tallflix.base.model.bean.TagRes>?
        try {
            //图片
             val coverImage = "${bean.coverImageUrl}?x-oss-process=image/resize,h_$height,w_$width"
            // The query appended above asks the image host for the cover at this adapter's height
            // and width, and the placeholder shows until it loads.
            binding.ivHint.loadImage(coverImage) { placeholder(R.drawable.bg_pic_75_122) }
            //角标
            binding.tvNew.text = bean.cornerMark ?: ""
            binding.tvNew.isVisible = !bean.cornerMark.isNullOrEmpty()
            //标题
            binding.tvTitle.isVisible = position == 0
            // The title text is set on every row but is visible only at position 0, so the list
            // reads as one titled section.
            binding.tvTitle.text = title
            //短剧名
            binding.tvContentTitle.text = bean.name ?: ""
            //简介
            binding.tvContent.text = bean.synopsis ?: ""
            binding.tvContent.isVisible = bean.synopsis.isNullOrEmpty().not()
            //剧集
            binding.tvEp.text = binding.tvEp.context.getString(R.string.app_ep_total_number, bean.totalEpisodes.toString())
            // The episode text is set even for zero episodes, but it stays hidden unless
            // totalEpisodes is above 0.
            binding.tvEp.isVisible = bean.totalEpisodes > 0
            // Tags with a null or empty name are dropped before labels are chosen, so [null, "A",
            // "B", "C"] becomes ["A", "B", "C"] and only A and B are shown.
            tagList = bean.tags?.filter {
                !it.tagName.isNullOrEmpty()
            }
        } catch (e: Throwable) {
            // If the first stage fails, the method returns before the tag labels and the click
            // listener are set, so the row may keep those from the row it was recycled from.
            return
        }
         try {
             //标签
             if (tagList.isNullOrEmpty()) {
                 binding.tvEpLabel.isVisible = false
                 binding.tvEpLabel2.isVisible = false
             } else if (tagList.size == 1) {
                 binding.tvEpLabel.isVisible = true
                 binding.tvEpLabel2.isVisible = false
                 binding.tvEpLabel.text = tagList[0].tagName ?: ""
             } else {
                 binding.tvEpLabel.isVisible = true
                 binding.tvEpLabel2.isVisible = true
                 binding.tvEpLabel.text = tagList[0].tagName ?: ""
                 binding.tvEpLabel2.text = tagList[1].tagName ?: ""
             }
            //点击
            holder.itemView.clickNoRepeatListener {
                // The callback receives the bean, the position captured at bind time and the
                // current title.
                onItemClick.invoke(bean, position, title)
            }
        } catch (e: Throwable) {
            return
        }
    }


    override fun getItemCount(): Int {
        // A null or empty list gives zero rows.
        if (list.isNullOrEmpty()) {
            return 0
        }
        return list.size
    }
}
