/*
 * Shows the upcoming section as one row holding a title and a horizontal nested list, or shows
 * nothing when there is no data. The row's RecyclerView gets a DisUpcomingItemAdapter built from
 * the same title, list and callbacks, so the inner cards report clicks straight to the owner of
 * this adapter. The title is copied into the inner adapter when the row is bound, so a later
 * change to title only appears after a rebind.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.base.model.bean.UpcomingBean
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ItemDisUpcomingBinding

class DisUpcomingAdapter(
    var title: String = "",
    val list: List<UpcomingBean>?,
    val onItemClick: (bean: UpcomingBean, position: Int, title: String) -> Unit,
    val onFollowClick: (bean: UpcomingBean, position: Int) -> Unit
) : RecyclerView.Adapter<DisUpcomingAdapter.UpcomingViewHolder>() {

    /**
     * Holds the inner adapter from the most recent bind. It is replaced each time the row is
     * bound, so it always refers to the adapter attached to rv at that moment.
     */
    var upcomingAdapter: DisUpcomingItemAdapter? = null

    inner class UpcomingViewHolder(val binding: ItemDisUpcomingBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingViewHolder {
        val binding =
            ItemDisUpcomingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UpcomingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UpcomingViewHolder, position: Int) {
        holder.binding.run {
            tvTitle.text = title
            // A new inner adapter is built on every bind. It shares this list instance and these
            // callbacks, and it takes the title as it is right now.
            upcomingAdapter = DisUpcomingItemAdapter(title, list, onItemClick, onFollowClick)
            rv.run {
                layoutManager =
                    CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL).apply {
                        //缓存对屏幕外部三个item的预加载
                        initialPrefetchItemCount = 3
                    }
                //去掉动画效果
                itemAnimator = null
                //固定高度
                setHasFixedSize(true)

                adapter = upcomingAdapter
            }
        }

    }

    /**
     * Gives exactly one row for the whole section, or none when list is null or empty, so the
     * title disappears together with the cards. For example, a 5-item list gives 1 here, while the
     * inner adapter shows 5.
     */
    override fun getItemCount() =
        if (list.isNullOrEmpty()) 0 else 1
}
