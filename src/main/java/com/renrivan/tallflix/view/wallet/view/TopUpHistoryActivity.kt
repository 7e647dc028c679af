/*
 * Shows a paged list of top-up history records loaded through a view model. On start, the first
 * page is requested with a loading indicator, and a true value is posted on the
 * "CHECK_PAY_UN_CONSUME" bus channel. Refresh and load-more gestures call the view model, and all
 * results return through one event observer. That observer replaces the list for a first page,
 * appends to it for later pages, or shows the no-network view on error.
 */
package com.renrivan.tallflix.view.wallet.view

import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.model.bean.TopUpHistoryRes
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivityTopUpHistoryBinding
import com.renrivan.tallflix.view.wallet.adapter.TopUpHistoryAdapter
import com.renrivan.tallflix.view.wallet.vm.TopUpHistoryViewModel

@Route(path = "/app/topUpHistory")
class TopUpHistoryActivity : BaseActivity<ActivityTopUpHistoryBinding>() {

    private val viewModel: TopUpHistoryViewModel by viewModels()
    /**
     * Given to the adapter and changed in place, so every change is followed by a notify call.
     */
    private val topUpHistoryData = mutableListOf<TopUpHistoryRes>()
    private var topUpHistoryAdapter: TopUpHistoryAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        initRV()
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
    }

    override fun createListener() {
        binding.list.setOnRefreshListener {
            if (it) showLoading()
            viewModel.getTopUpHistory()
        }
        binding.list.setOnLoadMoreListener {
            viewModel.getTopUpHistoryMore()
        }
        viewModel.event.observeEvent(this@TopUpHistoryActivity) {
            when (it) {
                is TopUpHistoryViewModel.UiEvent.TopUpHistoryData -> {
                    dismissLoading()
                    binding.list.setFreshLayoutFinish()
                    if (!it.pageListRes?.data.isNullOrEmpty()) {
                        // The elvis operator binds tighter than `>`, so this reads (totalPages ?:
                        // 1) > 1; a null or single-page total turns load-more off.
                        binding.list.setLoadMoreEnable(it.pageListRes?.totalPages ?: 1 > 1)
                        topUpHistoryData.clear()
                        it.pageListRes?.data?.let { it1 -> topUpHistoryData.addAll(it1) }
                        topUpHistoryAdapter?.notifyDataSetChanged()
                    } else {
                        // An empty first page turns paging off and shows the empty view; existing
                        // rows are not cleared.
                        binding.list.disableLoadMore()
                        binding.list.showEmptyView()
                    }
                }
                is TopUpHistoryViewModel.UiEvent.TopUpHistoryMoreData -> {
                    binding.list.setFreshLayoutFinish()
                    if (!it.pageListRes?.data.isNullOrEmpty()) {
                        // A page shorter than 20 items is the last one
                        if ((it.pageListRes?.data?.size ?: 0) < 20) {
                            binding.list.disableLoadMore()
                        }
                        // The old size is where the insert starts: with 20 rows and 15 new ones,
                        // positions 20 to 34 are inserted.
                        val total = topUpHistoryData.size
                        topUpHistoryData.addAll(it.pageListRes?.data!!)
                        topUpHistoryAdapter?.notifyItemRangeInserted(
                            total, it.pageListRes?.data?.size ?: 1
                        )
                    } else {
                        // An empty later page means there is nothing more to load.
                        binding.list.disableLoadMore()
                    }
                }
                is TopUpHistoryViewModel.UiEvent.TopUpHistoryErrorData -> {
                    dismissLoading()
                    binding.list.setFreshLayoutFinish()
                    // Errors from the first page and from later pages both end up here.
                    binding.list.showNoNetworkView()
                }
            }
        }
    }

    override fun initData() {
        showLoading()
        viewModel.getTopUpHistory()
    }

    override fun getViewBinding() = ActivityTopUpHistoryBinding.inflate(layoutInflater)

    private fun initRV() {
        // The RecyclerView sits inside the list widget's own binding.
        val rv = binding.list.binding.rv
        topUpHistoryAdapter = TopUpHistoryAdapter(topUpHistoryData)
        rv.layoutManager = CustomLinearLayoutManager(this@TopUpHistoryActivity)
        rv.adapter = topUpHistoryAdapter
    }
}
