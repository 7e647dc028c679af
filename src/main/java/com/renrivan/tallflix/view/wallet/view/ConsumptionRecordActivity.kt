/*
 * Shows consumption records fetched page by page through ConsumptionRecordViewModel, splitting any
 * record that spent both coins and bonus into two rows. The first load and pull-to-refresh call
 * getConsumptionRecord, whose ConsumptionData answer replaces the rows. Load-more calls
 * getConsumptionRecordMore, whose ConsumptionMoreData answer is appended after them.
 * consumptionData is the list handed to the adapter in initRV, so each change to it is followed by
 * a notify call. An error answer shows the no-network view.
 */
package com.renrivan.tallflix.view.wallet.view

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.model.bean.ConsumptionRecordResp
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivityConsumptionRecordBinding
import com.renrivan.tallflix.view.wallet.adapter.ConsumptionRecordAdapter
import com.renrivan.tallflix.view.wallet.vm.ConsumptionRecordViewModel

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/app/consumptionRecord")
class ConsumptionRecordActivity : BaseActivity<ActivityConsumptionRecordBinding>() {

    private val viewModel: ConsumptionRecordViewModel by viewModels()
    /**
     * Holds display rows rather than server records, so it can have more entries than were
     * fetched.
     */
    private val consumptionData: MutableList<ConsumptionRecordResp> = mutableListOf() //临时数据
    private var consumptionAdapter: ConsumptionRecordAdapter? = null //消耗记录


    override fun initView(savedInstanceState: Bundle?) {
        initRV()
    }

    override fun initData() {
        showLoading()
        viewModel.getConsumptionRecord()
    }


    @SuppressLint("CheckResult")
    override fun createListener() {

        binding.list.setOnRefreshListener {
            //下拉刷新
            if (it) {
                // Passes the refresh flag on to the loading dialog.
                showLoading(it)
            }
            viewModel.getConsumptionRecord()
        }

        binding.list.setOnLoadMoreListener {
            //上拉加载更多
            viewModel.getConsumptionRecordMore()
        }

        viewModel.event.observeEvent(this) { result ->
            if (result is ConsumptionRecordViewModel.UiEvent.ConsumptionData) {
                dismissLoading()
                binding.list.setFreshLayoutFinish()
                val pageListRes = result.pageListRes
                // A missing or empty first page clears the rows, stops load-more and shows the
                // empty view.
                if (pageListRes == null || pageListRes.data.isNullOrEmpty()) {
                    consumptionData.clear()
                    consumptionAdapter?.notifyDataSetChanged()
                    binding.list.disableLoadMore()
                    binding.list.showEmptyView()
                    return@observeEvent
                }
                //设置全部请求，如果请求结束，全部的请求未超过本页数量，则关闭加载更多
                binding.list.setLoadMoreEnable(pageListRes.totalPages > 1)
                consumptionData.clear()
                pageListRes.data?.forEach {
                    // A record with coins 5 and bonus 2 becomes two rows, one with coins 5 and
                    // bonus 0 and one with coins 0 and bonus 2. The original record itself is not
                    // added.
                    if (it.coins > 0 && it.bonus > 0) {
                        val temp1 = it.copy().apply { bonus = 0 }
                        val temp2 = it.copy().apply { coins = 0 }
                        consumptionData.add(temp1)
                        consumptionData.add(temp2)
                    } else
                        consumptionData.add(it)
                }
                consumptionAdapter?.notifyDataSetChanged()
            } else if (result is ConsumptionRecordViewModel.UiEvent.ConsumptionMoreData) {
                // A load-more answer only stops the footer animation, and the loading dialog is
                // left as it is.
                binding.list.setFreshLayoutFinish()
                val pageListRes = result.pageListRes
                // An empty or missing page means there is nothing left, and no rows change.
                if (pageListRes == null || pageListRes.data.isNullOrEmpty()) {
                    binding.list.disableLoadMore()
                    return@observeEvent
                }
                // A page of fewer than 20 records is taken as the last one, but its records are
                // still appended below.
                if ((pageListRes.data?.size ?: 0) < 20) {
                    binding.list.disableLoadMore()
                }
                // The old row count marks where new rows begin. Splitting can make the range
                // longer than the page, so 20 records with 4 split add 24 rows.
                val start = consumptionData.size
                pageListRes.data?.forEach {
                    if (it.coins > 0 && it.bonus > 0) {
                        val temp1 = it.copy().apply { bonus = 0 }
                        val temp2 = it.copy().apply { coins = 0 }
                        consumptionData.add(temp1)
                        consumptionData.add(temp2)
                    } else
                        consumptionData.add(it)
                }
                consumptionAdapter?.notifyItemRangeInserted(start, consumptionData.size - start)
            } else if (result is ConsumptionRecordViewModel.UiEvent.ConsumptionErrorData) {
                // Any failed load, first page or later, replaces the list area with the no-network
                // view.
                dismissLoading()
                binding.list.setFreshLayoutFinish()
                binding.list.showNoNetworkView()
            }
        }
    }

    override fun getViewBinding(): ActivityConsumptionRecordBinding =
        ActivityConsumptionRecordBinding.inflate(layoutInflater)

    private fun initRV() {
        val rv = binding.list.binding.rv
        // The adapter receives the same list that the observer fills.
        consumptionAdapter = ConsumptionRecordAdapter(consumptionData)
        rv.layoutManager = CustomLinearLayoutManager(this)
        rv.adapter = consumptionAdapter
    }
}
