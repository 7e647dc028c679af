/*
 * A list container that switches between three states: the pull-to-refresh list, an empty view and
 * a no-network panel. Pulls and load-more gestures go to callbacks the caller registers, and the
 * refresh callback's flag tells a pull (false) apart from a tap on the no-network retry button
 * (true). Call setEmptyViewId before the first showEmptyView if a custom empty layout is wanted,
 * because the built-in tvEmpty is used otherwise.
 */
package com.renrivan.tallflix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.databinding.LayoutListLayoutBaseBinding
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.utils.Util

class RefreshRecyclerView : ConstraintLayout {

    /**
     * The inflated layout is attached straight to this view. The list's top padding comes from the
     * rv_top_padding attribute and falls back to the dp_10 dimension. Left, right and bottom
     * padding are forced to 0.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = LayoutListLayoutBaseBinding.inflate(LayoutInflater.from(context), this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RefreshEmptyRecyclerView)
        val topPadding = ta.getDimensionPixelSize(
            R.styleable.RefreshEmptyRecyclerView_rv_top_padding, Util.getDimenDP(
                R.dimen.dp_10
            )
        )
        ta.recycle()
        binding.rv.setPadding(0, topPadding, 0, 0)
        initRefresh()
    }

    val binding: LayoutListLayoutBaseBinding
    private var onLoadMoreListener: (() -> Unit)? = null
    private var onRefreshListener: ((isNoNetWork: Boolean) -> Unit) = {}
    fun setOnLoadMoreListener(listener: () -> Unit) { onLoadMoreListener = listener }
    fun setOnRefreshListener(listener: (isNoNetWork: Boolean) -> Unit) { onRefreshListener = listener }
    private var emptyLayoutView: View? = null

    /**
     * A pull always reports false. Load-more does nothing until a listener is set, because the
     * stored listener starts as null.
     */
    private fun initRefresh() {
        binding.refreshLayout.setEnableOverScrollDrag(true)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefreshListener.invoke(false)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMoreListener?.invoke()
        }
    }

    fun setEnableRefresh(isEnable: Boolean) {
        binding.refreshLayout.setEnableRefresh(isEnable)
    }

    fun disableLoadMore() {
        binding.refreshLayout.setEnableLoadMore(false)
    }

    fun setLoadMoreEnable(enabled: Boolean) {
        binding.refreshLayout.setEnableLoadMore(enabled)
    }

    /**
     * This ends both spinners at once, so the empty and no-network states can hide the list
     * without leaving an animation running.
     */
    fun setFreshLayoutFinish() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Any earlier custom view is removed first, so at most one is attached. It is inflated with
     * this view as its parent but not attached, then added. Both it and tvEmpty start hidden until
     * showEmptyView runs.
     */
    fun setEmptyViewId(emptyId: Int): View{
        if(emptyLayoutView != null) {
            removeView(emptyLayoutView)
        }
        emptyLayoutView = LayoutInflater.from(context).inflate(emptyId, this, false)
        addView(emptyLayoutView)
        binding.tvEmpty.visibility = View.GONE
        emptyLayoutView?.visibility = View.GONE
        return emptyLayoutView!!
    }

    /**
     * This falls back to the built-in tvEmpty when no custom layout was set.
     */
    private fun getEmptyView(): View{
        return emptyLayoutView ?: binding.tvEmpty
    }

    fun showContentView() {
        binding.refreshLayout.visibility = View.VISIBLE
        binding.noNetworkLayout.root.visibility = View.GONE
        getEmptyView().visibility = View.GONE
    }

    fun showEmptyView() {
        setFreshLayoutFinish()
        getEmptyView().visibility = View.VISIBLE
        binding.noNetworkLayout.root.visibility = View.GONE
        binding.refreshLayout.visibility = View.GONE
    }

    fun showNoNetworkView(immersive: Boolean = false) {
        setFreshLayoutFinish()
        binding.noNetworkLayout.root.visibility = View.VISIBLE

        // The icon sits below the dp_90 offset, plus the status bar when immersive. For example,
        // with a 63 px status bar and dp_90 at 270 px, the margin is 333 px.
        val topMargin = if (immersive) {
            context.getStatusBarHeight() + Util.getDimenDP(R.dimen.dp_90)
        } else {
            Util.getDimenDP(R.dimen.dp_90)
        }

        binding.noNetworkLayout.ivNetwork.apply {
            // The params are assigned back so the view lays out again with the new margin.
            layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.topMargin = topMargin
            }
        }

        binding.refreshLayout.visibility = View.GONE
        getEmptyView().visibility = View.GONE
        // Each call replaces the previous click handler. The handler invokes the refresh callback
        // with true and then shows the list again.
        binding.noNetworkLayout.tvNetworkRefresh.clickNoRepeatListener {
            onRefreshListener.invoke(true)
            showContentView()
        }
    }
}
