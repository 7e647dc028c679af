/*
 * Runs the staggered grid's layout pass inside a catch, so an index error from that pass prints
 * its stack trace and returns instead of ending the process.
 */
package com.renrivan.tallflix.base.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * StaggeredGridLayoutManager that survives RecyclerView's "Inconsistency detected"
 * IndexOutOfBoundsException, as CustomLinearLayoutManager does.
 */
class CustomStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
