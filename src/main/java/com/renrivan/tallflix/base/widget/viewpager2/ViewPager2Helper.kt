/*
 * Groups two ViewPager2 helpers: setup tunes the RecyclerView that ViewPager2 keeps as its first
 * child, and findItemViewByPosition returns an item view that is currently laid out.
 */
package com.renrivan.tallflix.base.widget.viewpager2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPager2Helper {

    fun setup(viewPager: ViewPager2) {
        // If the first child is not a RecyclerView, setup returns without changing anything.
        val recyclerView = (viewPager.getChildAt(0) as? RecyclerView) ?: return
        // 使用分页模式的滑动阈值
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        // 关闭条目动画
        recyclerView.itemAnimator = null
    }

    fun findItemViewByPosition(recyclerView: RecyclerView, position: Int): View? {
        // Gives null for a null layout manager or a position that is not laid out. Any other
        // layout manager type makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        return layoutManager?.findViewByPosition(position)
    }

}
