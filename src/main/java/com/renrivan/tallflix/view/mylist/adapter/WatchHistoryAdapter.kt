/*
 * Binds watch-history entries to RecyclerView rows, showing the cover, title, episode progress, up
 * to two tags, watch time and either a selection check or a save icon. The adapter reads the
 * caller-owned list and the mutable isChooseMode flag, so a change to the flag only shows on rows
 * bound after it. Each bind runs initView and then initListener. Clicks report back through the
 * constructor callbacks: onSelectClick in choose mode, onItemClick otherwise, and onSaveClick from
 * the save icon.
 */
package com.renrivan.tallflix.view.mylist.adapter

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.utils.AnimatorUtils
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.databinding.ItemWatchHistoryBinding

class WatchHistoryAdapter(
    val list: MutableList<WatchHistoryBean>,
    var isChooseMode: Boolean = false,
    val onSelectClick: () -> Unit = {},
    val onSaveClick: (position: Int, data: WatchHistoryBean) -> Unit,
    val onItemClick: (position: Int, data: WatchHistoryBean) -> Unit
) :
    RecyclerView.Adapter<WatchHistoryAdapter.ItemViewHolder>() {
    // Pixel sizes converted from 75x122 dp, used only in the cover URL's resize query so the
    // requested image matches the thumbnail slot.
    private val width = SizeUtils.dp2px(75f)
    private val height = SizeUtils.dp2px(122f)

    inner class ItemViewHolder(val binding: ItemWatchHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("StringFormatMatches")
    private fun initView(holder: ItemViewHolder, position: Int, data: WatchHistoryBean) {
        var context = holder.itemView.context
        var binding = holder.binding
        try {
            binding.ivHint.loadImage(
                data.coverImageUrl + "?x-oss-process=image/resize,h_$height,w_$width"
            ) {
                placeholder(R.drawable.bg_pic_75_122)
            }
            binding.tvNew.text = data.cornerMark ?: ""
            binding.tvNew.visibility = if (data.cornerMark.isNullOrEmpty()) GONE else VISIBLE
            binding.tvTitle.text = data.seriesName ?: ""
            val ep = context.getString(R.string.app_ep_number, data.episodeSort.toString())
            var totalEp =
                context.getString(R.string.app_ep_total_number, data.totalEpisodes.toString())
            // The combined text puts the current episode first. For example, with ep "EP 3" and
            // totalEp "12 EPs", the text is "EP 3 / 12 EPs" and indexOf returns 0, so the colour
            // span covers characters 0 to 4.
            val ssb = SpannableStringBuilder("$ep / $totalEp")
            val fcs = ForegroundColorSpan(ColorUtils.getColor(R.color.color_E7E5EA))
            val spanStart = ssb.indexOf(ep)
            ssb.setSpan(fcs, spanStart, spanStart + ep.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvEp.text = ssb
            // Tags with null or empty names are dropped before counting, so a blank tag never
            // takes a label slot. Any tags after the second are not shown.
            val tags = data.tags?.filter { item ->
                !item.tagName.isNullOrEmpty()
            }

            if (!tags.isNullOrEmpty()) {
                if (tags.size == 1) {
                    //一个标签
                    binding.tvEpLabel.visibility = VISIBLE
                    binding.tvEpLabel2.visibility = GONE
                    binding.tvEpLabel.text = tags[0].tagName ?: ""
                } else {
                    //两个及以上标签
                    binding.tvEpLabel.visibility = VISIBLE
                    binding.tvEpLabel2.visibility = VISIBLE
                    binding.tvEpLabel.text = tags[0].tagName ?: ""
                    binding.tvEpLabel2.text = tags[1].tagName ?: ""
                }
            } else {
                //无标签
                binding.tvEpLabel.visibility = GONE
                binding.tvEpLabel2.visibility = GONE
            }
            binding.tvPlayTime.text = TimeUtil.getDateFormatString(data.watchOn)
            // The check icon and the collect icon (set below) are never visible together: choose
            // mode shows only the check.
            binding.ivCheck.visibility = if (isChooseMode) VISIBLE else GONE
            binding.ivCheck.isSelected = data.isSelect


            binding.ivCollect.visibility = if (isChooseMode) GONE else VISIBLE
            // A missing key gives null, which counts as unsaved. The icon is selected only when
            // saveMap holds a non-empty entry for this id.
            val dataMap = UserManager.saveMap[data.id]
            binding.ivCollect.isSelected = !dataMap.isNullOrEmpty()
        } catch (_: Throwable) {

        }
    }


    private fun initListener(holder: ItemViewHolder, position: Int, data: WatchHistoryBean) {
        val binding = holder.binding
        // Choose mode passes a shorter repeat interval (100 instead of 500), so rapid taps while
        // selecting are accepted sooner.
        binding.ivCollect.clickNoRepeatListener(if (isChooseMode) 100 else 500) {
            data.isFollow = !binding.ivCollect.isSelected
            binding.ivCollect.isSelected = data.isSave
            // The position passed here is the one captured at bind time, not a fresh adapter
            // position.
            onSaveClick(position, data)
            if (data.isSave) {
                showSaveAnim(binding.ivCollect)
            }
        }
        holder.itemView.clickNoRepeatListener(if (isChooseMode) 100 else 500) {
            if (isChooseMode) {
                // Selection is stored on the bean itself, so it survives rebinding. onSelectClick
                // lets the caller react, for example by updating a selected count.
                data.isSelect = !data.isSelect
                holder.binding.ivCheck.isSelected = data.isSelect
                onSelectClick()
            } else {
                onItemClick(position, data)
            }
        }
    }


    private fun showSaveAnim(ivCollect: ImageView) {
        // Choose mode hides the collect icon, so no save animation plays there.
        if (isChooseMode) return
        AnimatorUtils.playSaveAnim(ivCollect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = ItemWatchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Returns early for an empty list or a stale position outside the list's current bounds,
        // so list[position] is never read out of range.
        if (position < 0 || list.isEmpty() || position > list.size - 1) return
        val data = list[position]
        kotlin.runCatching {
            initView(holder, position, data)
            initListener(holder, position, data)
        }
    }

}
