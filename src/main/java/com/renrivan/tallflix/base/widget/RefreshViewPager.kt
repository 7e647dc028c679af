/*
 * A ViewPager host with pull-to-refresh and a no-network panel. Swipe gestures go to caller-set
 * callbacks, and the refresh callback receives false from a pull and true from the retry button.
 * Unlike the list variant, it reads no XML attributes and has no empty state, so it only toggles
 * between content and the no-network panel.
 */
package com.renrivan.tallflix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.databinding.LayoutViewpagerRefreshBinding
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.utils.Util

class RefreshViewPager : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = LayoutViewpagerRefreshBinding.inflate(LayoutInflater.from(context), this)
        binding.refreshLayout.setEnableOverScrollDrag(true)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefreshListener.invoke(false)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMoreListener.invoke()
        }
    }

    val binding: LayoutViewpagerRefreshBinding
    private var onRefreshListener: ((isNoNetWork: Boolean) -> Unit) = {}
    /**
     * Because this starts as an empty lambda, load-more is a no-op until a listener is set.
     */
    private var onLoadMoreListener: (() -> Unit) = {}
    fun setOnRefreshListener(listener: (isNoNetWork: Boolean) -> Unit) { onRefreshListener = listener }
    fun setOnLoadMoreListener(listener: () -> Unit) { onLoadMoreListener = listener }

    fun disableRefresh(){
        binding.refreshLayout.setEnableRefresh(false)
    }

    fun setLoadMoreEnable(enabled: Boolean) {
        binding.refreshLayout.setEnableLoadMore(enabled)
    }

    fun disableLoadMore(){
        binding.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * Called before showing the no-network panel so neither spinner keeps running while the pager
     * is hidden.
     */
    fun setFreshFinish() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    fun showNoNetworkView(immersive: Boolean = false) {
        setFreshFinish()
        binding.noNetworkLayout.root.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.GONE
        // The offset is dp_90, plus the status bar height when immersive, so the icon clears a
        // drawn-under status bar.
        val topMargin = if (immersive) {
            context.getStatusBarHeight() + Util.getDimenDP(R.dimen.dp_90)
        } else {
            Util.getDimenDP(R.dimen.dp_90)
        }
        binding.noNetworkLayout.ivNetwork.apply {
            layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.topMargin = topMargin
            }
        }
        // The handler is replaced on every call. It reports true to the refresh callback before
        // making the content visible again.
        binding.noNetworkLayout.tvNetworkRefresh.clickNoRepeatListener {
            onRefreshListener.invoke(true)
            showContentView()
        }
    }

    /**
     * Only the pager and the no-network panel are toggled, since this view has no empty state.
     */
    fun showContentView() {
        binding.refreshLayout.visibility = View.VISIBLE
        binding.noNetworkLayout.root.visibility = View.GONE
    }

}
