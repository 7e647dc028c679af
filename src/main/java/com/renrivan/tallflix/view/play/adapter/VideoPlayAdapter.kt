/*
 * A RecyclerView adapter that shows a caller-supplied mutable list of VideoBean items, one
 * PlayVideoView per row. Each PlayVideoView callback is forwarded to a single listener, together
 * with the row's position and bean. The list can be replaced with a diff (setItems), extended
 * (addItems) or cut off from a position (itemRangeRemoved), and each of these tells RecyclerView
 * what changed. When a row detaches it goes back to showing its cover, and when it is recycled its
 * cover image load is cleared. Callbacks are dropped until setOnclickListener has been called.
 */
package com.renrivan.tallflix.view.play.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.widget.GlideUtil
import com.renrivan.tallflix.databinding.ItemVideoPlayerBinding
import com.renrivan.tallflix.view.play.widget.PlayVideoView

/**
 * The constructor list is used as the backing store directly, so changes made to it from outside
 * without a notify call leave the adapter out of sync.
 */
class VideoPlayAdapter(private val list: MutableList<VideoBean>) :
    RecyclerView.Adapter<VideoPlayAdapter.VideoViewHolder>() {

    /**
     * Returns the live backing list, not a snapshot.
     */
    fun getList() = list

    private var mListener: OnVideoItemsClickListener? = null

    /**
     * The diff is computed against the old contents, so the list must stay unchanged until the
     * updates are dispatched, and only then is it swapped to the new items; detectMoves is false,
     * so a reordered item comes out as a removal plus an insertion.
     */
    fun setItems(videoItems: List<VideoBean>) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = list.size

            override fun getNewListSize(): Int = videoItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items are matched with ==, so identity depends on VideoBean's equals.
                return list[oldItemPosition] == videoItems[newItemPosition]
            }

            // Matched items are always reported as unchanged, so the diff produces only inserts
            // and removals and existing rows are not rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                true

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return Any()
            }
        }, false)
        result.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        list.clear()
        list.addAll(videoItems)
    }

    // Returns up to maxCount items starting one before startIndex, shifted back so the window stays inside the list.
    fun getNearestNumList(startIndex: Int, maxCount: Int = 3): List<VideoBean> {
        var start = startIndex - 1
        val end = start + maxCount

        // Example with 10 items and maxCount 3: startIndex 5 gives start 4 and items 4 to 6;
        // startIndex 9 gives end 11, which exceeds 10, so start moves back to 7 and items 7 to 9
        // are returned.
        if (end > list.size) {
            start = list.size - maxCount
        }

        if (start < 0) {
            start = 0
        }

        val itemList = mutableListOf<VideoBean>()
        // The loop stops once maxCount items are collected, so a list shorter than maxCount yields
        // all of its items.
        for (i in start until list.size) {
            if (itemList.size < maxCount) {
                itemList.add(list[i])
            } else {
                break
            }
        }
        return itemList
    }

    /**
     * A null or empty input does nothing, and any exception is swallowed by runCatching; when the
     * list was empty before, the whole data set is refreshed instead of a range insert.
     */
    fun addItems(videoItems: List<VideoBean>?) {
        runCatching {
            if (!videoItems.isNullOrEmpty()) {
                val old = list.size
                list.addAll(videoItems)
                if (old > 0) {
                    notifyItemRangeInserted(old, videoItems.size)
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Drops every item from positionStart to the end; with 5 items and positionStart 3, items 3
     * and 4 are removed and itemCount is 2. A positionStart at or past the size does nothing.
     */
    fun itemRangeRemoved(positionStart: Int) {
        runCatching {
            if (list.size > positionStart) {
                val itemCount = list.size - positionStart
                list.subList(positionStart, list.size).clear()
                notifyItemRangeRemoved(positionStart, itemCount)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = ItemVideoPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    /**
     * Each callback captures the position and bean from the time of binding, so the listener
     * receives the bind-time position.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        if (position >= 0 && list.isNotEmpty()) {
            if (position > list.size - 1) {
                return
            }

            val bean: VideoBean = list[position]
            holder.binging.clItemView.setData(bean, position)

            holder.binging.clItemView.setOnItemClickObserver(object : PlayVideoView.OnItemClickObserver {
                override fun onClickRewards() {
                    mListener?.onClickRewards(position, bean)
                }

                override fun onClickSave() {
                    mListener?.onClickSave(position, bean)
                }

                override fun onClickShare() {
                    mListener?.onClickShare(position, bean)
                }

                override fun onClickSeries() {
                    mListener?.onClickSeries(position, bean)
                }

                override fun onClickPlayPause(isPause: Boolean) {
                    mListener?.onClickPlayPause(bean, isPause)
                }

                override fun onClickVideo() {
                    mListener?.onClickVideo(position, bean)
                }

                override fun onTrackingTouch(isTracking: Boolean) {
                    mListener?.onTrackingTouch(position, isTracking)
                }

                override fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean) {
                    // The player reports milliseconds and integer division truncates them, so
                    // 12500 becomes 12 seconds, stored on the same bean the list holds.
                    bean.watchTimeInSeconds = currentTime / 1000
                    mListener?.onProgressChanged(bean, isNeedUpProgress)
                }

                override fun onPlayPrepare() {
                    mListener?.onPlayPrepare(position, bean)
                }

                override fun onPlayBegin(isFirst: Boolean) {
                    mListener?.onPlayBegin(position, bean, isFirst)
                }

                override fun onPlayEnd() {
                    mListener?.onPlayEnd(position, bean)
                }

                override fun onUnLockNowShow() {
                    mListener?.onUnlockNowShow(position, bean)
                }

                override fun onClickUnlockNow() {
                    mListener?.onClickUnlockNow(position, bean)
                }

                override fun onClickGetFreeBonus() {
                    mListener?.onClickGetFreeBonus(position, bean)
                }

                override fun onCheckAutoUnlock(isChecked: Boolean) {
                    mListener?.onCheckAutoUnlock(position, bean, isChecked)
                }

            })
        }
    }

    override fun getItemCount(): Int {
        return if (list.isEmpty()) 0 else list.size
    }

    /**
     * Hides the loading, unlock and play views, shows the cover and clears the seekbar, so that a
     * reattached or reused row starts from its cover.
     */
    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.binging.clItemView.binding.clSeekbar.binding.ivLoading.visibility = View.GONE
        holder.binging.clItemView.binding.clUnlock.visibility = View.GONE
        holder.binging.clItemView.binding.ivVideoPlay.visibility = View.GONE
        holder.binging.clItemView.binding.ivVideoCover.visibility = View.VISIBLE

        holder.binging.clItemView.binding.clSeekbar.clearProgress()
    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Cancels or clears the cover image load so that a reused holder does not show the previous
     * item's picture.
     */
    override fun onViewRecycled(holder: VideoViewHolder) {
        super.onViewRecycled(holder)
        holder.binging.clItemView.binding.apply {
            GlideUtil.clear(ivVideoCover)
        }
    }

    /**
     * The root view is tagged with its holder so that code holding only the view can get the
     * holder back.
     */
    inner class VideoViewHolder(val binging: ItemVideoPlayerBinding) : RecyclerView.ViewHolder(binging.root) {
        init {
            binging.root.tag = this
        }
    }

    /**
     * Keeps a single listener; a new call replaces the previous one.
     */
    fun setOnclickListener(listener: OnVideoItemsClickListener) {
        mListener = listener
    }

    /**
     * Every callback except onProgressChanged passes the position captured at bind time, and every
     * callback except onTrackingTouch passes the bean.
     */
    interface OnVideoItemsClickListener {
        fun onClickRewards(position: Int, bean: VideoBean)
        fun onClickSave(position: Int, bean: VideoBean)
        fun onClickShare(position: Int, bean: VideoBean)
        fun onClickSeries(position: Int, bean: VideoBean)
        fun onClickPlayPause(bean: VideoBean, isPause: Boolean)
        fun onClickVideo(position: Int, bean: VideoBean)
        fun onPlayPrepare(position: Int, bean: VideoBean)
        fun onPlayBegin(position: Int, bean: VideoBean, isFirst: Boolean)
        fun onProgressChanged(bean: VideoBean, isNeedUpProgress: Boolean)
        fun onPlayEnd(position: Int, bean: VideoBean)
        fun onTrackingTouch(position: Int, isTracking: Boolean)
        fun onUnlockNowShow(position: Int, bean: VideoBean)
        fun onClickUnlockNow(position: Int, bean: VideoBean)
        fun onClickGetFreeBonus(position: Int, bean: VideoBean)
        fun onCheckAutoUnlock(position: Int, bean: VideoBean, isChecked: Boolean)
    }
}
