/*
 * Feeds a paged list of short videos to a RecyclerView. Each row binds one VideoBean into a
 * ShortVideoView and forwards that view's button, touch and playback events to a single listener,
 * tagged with the row position and bean. The adapter works directly on the caller's mutable list:
 * setItems replaces it through a DiffUtil pass, and addItems appends to it. The listener is read
 * only when an event fires, so events that arrive before setOnclickListener is called are dropped.
 * Detached rows are reset to show their cover, and recycled rows have their cover image cleared.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.widget.GlideUtil
import com.renrivan.tallflix.databinding.ItemShortsPlayerBinding
import com.renrivan.tallflix.view.home.widget.ShortVideoView

/**
 * The constructor list is kept as is, not copied, so any change the caller makes to it outside
 * this class skips the notify calls.
 */
class ShortsAdapter(private val list: MutableList<VideoBean>) : RecyclerView.Adapter<ShortsAdapter.ShortsViewHolder>() {

    private var listener: OnShortsItemsClickListener? = null

    fun getList(): List<VideoBean> {
        return list
    }

    fun setItems(videoItems: List<VideoBean>) {
        // The diff must run before the list is cleared, because both size and identity callbacks
        // read the old items through getList().
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return getList().size
            }

            override fun getNewListSize(): Int {
                return videoItems.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items are matched by equals. A matched item counts as unchanged only where it
                // keeps its position, so a moved one is bound again with its new position and bean.
                return getList()[oldItemPosition] == videoItems[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItemPosition == newItemPosition
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
                // Returning a non-null payload lets the default item animator reuse the same
                // holder for a changed row; the two-argument onBindViewHolder still rebinds it
                // fully.
                return Any()
            }
        }, false)
        result.dispatchUpdatesTo(AdapterListUpdateCallback(this))

        list.clear()
        list.addAll(videoItems)
    }

    // Returns up to maxCount items, starting one before startIndex and shifted back to fit the list end.
    fun getNearestNumList(startIndex: Int, maxCount: Int = 3): List<VideoBean> {
        // With 10 items, startIndex 9 and maxCount 3, startNum is 8; 8 + 3 exceeds 10, so it
        // becomes 7 and rows 7 to 9 are returned. With only 2 items it drops to -1, is clamped to
        // 0 and both rows are returned.
        var startNum = startIndex - 1
        if (startNum + maxCount > list.size) {
            startNum = list.size - maxCount
        }
        if (startNum < 0) {
            startNum = 0
        }
        val newList = ArrayList<VideoBean>()
        var numCount = 0
        while (startNum < list.size) {
            if (numCount < maxCount) {
                newList.add(list[startNum])
                startNum++
                numCount++
            } else {
                break
            }
        }
        return newList
    }

    fun addItems(videoItems: MutableList<VideoBean>?) {
        if (videoItems.isNullOrEmpty()) return
        // The count is read before appending, so it is the first new position: with 5 rows and 3
        // added, rows 5 to 7 are announced.
        val itemCount = itemCount
        list.addAll(videoItems)
        if (itemCount > 0) {
            notifyItemRangeInserted(itemCount, videoItems.size)
        } else {
            // An empty adapter gets a full refresh instead of a ranged insert.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortsViewHolder {
        return ShortsViewHolder(ItemShortsPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ShortsViewHolder, position: Int) {
        // Out-of-range positions return early and leave the row's previous content in place.
        if (position < 0) return
        if (list.isNotEmpty()) {
            if (position > list.size - 1) {
                return
            }
            val bean = list[position]

            holder.binging.baseItemView.setData(bean, position)
            // Each bind installs a new observer that captures this position and bean. Events from
            // the row report them until it is bound again.
            holder.binging.baseItemView.setOnItemClickObserver(object : ShortVideoView.OnItemClickObserver {
                override fun onClickShare() {
                    listener?.onClickShare(position, bean)
                }

                override fun onClickSave() {
                    listener?.onClickSave(position, bean)
                }

                override fun onClickRewards() {
                    listener?.onClickRewards(position, bean)
                }

                override fun onClickSeries() {
                    listener?.onClickSeries(position, bean)
                }

                override fun onTrackingTouch(isTracking: Boolean) {
                    listener?.onTrackingTouch(position, isTracking)
                }

                override fun onPlayBegin(isFirst: Boolean) {
                    listener?.onPlayBegin(position, bean, isFirst)
                }

                override fun onPlayEnd() {
                    listener?.onPlayEnd(position, bean)
                }

                override fun onClickPlayPause(isPause: Boolean) {
                    listener?.onClickPlayPause(position, isPause)
                }

                override fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean) {
                    // Integer division drops the remainder, so 2500 becomes 2.
                    bean.watchTimeInSeconds = (currentTime / 1000)
                    listener?.onProgressChanged(bean, isNeedUpProgress)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return if (list.isNullOrEmpty()) 0 else list.size
    }

    override fun onViewDetachedFromWindow(holder: ShortsViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A row that scrolls off screen is reset to its cover with progress cleared, so it shows
        // the cover rather than a stale frame when it returns.
        holder.binging.baseItemView.binding.clSeekbar.binding.ivLoading.visibility = View.GONE
        holder.binging.baseItemView.binding.ivVideoPlay.visibility = View.GONE
        holder.binging.baseItemView.binding.ivVideoCover.visibility = View.VISIBLE
        holder.binging.baseItemView.binding.clSeekbar.clearProgress()
    }

    override fun onViewRecycled(holder: ShortsViewHolder) {
        super.onViewRecycled(holder)
        // The cover view goes to GlideUtil.clear when the holder returns to the pool, before it is
        // bound to another bean.
        GlideUtil.clear(holder.binging.baseItemView.binding.ivVideoCover)
    }

    fun setOnclickListener(listener: OnShortsItemsClickListener) {
        this.listener = listener
    }

    inner class ShortsViewHolder(val binging: ItemShortsPlayerBinding) : RecyclerView.ViewHolder(binging.root)

    interface OnShortsItemsClickListener {
        fun onClickShare(position: Int, bean: VideoBean)
        fun onClickSave(position: Int, bean: VideoBean)
        fun onClickRewards(position: Int, bean: VideoBean)
        fun onClickSeries(position: Int, bean: VideoBean)
        fun onPlayBegin(position: Int, bean: VideoBean, isFirst: Boolean)
        fun onTrackingTouch(position: Int, isTracking: Boolean)
        fun onPlayEnd(position: Int, bean: VideoBean)
        fun onClickPlayPause(position: Int, isPause: Boolean)
        fun onProgressChanged(bean: VideoBean, isNeedUpProgress: Boolean)
    }
}
