/*
 * Lists top-up history orders whose bonus is above zero, fetched page by page through
 * TopUpHistoryViewModel. The first load and pull-to-refresh call getTopUpHistory, and load-more
 * calls getTopUpHistoryMore. A single event observer handles the answers. A first-page result
 * replaces the kept orders and a later page is appended, both through addBonusOrders.
 */
package com.renrivan.tallflix.view.wallet.view

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.model.bean.TopUpHistoryRes
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivityBonusAndExpirationBinding
import com.renrivan.tallflix.view.wallet.adapter.BonusAndExpirationAdapter
import com.renrivan.tallflix.view.wallet.vm.TopUpHistoryViewModel
import com.renrivan.tallflix.view.wallet.vm.TopUpHistoryViewModel.UiEvent

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/app/bonusExpirationDates")
class BonusAndExpirationActivity : BaseActivity<ActivityBonusAndExpirationBinding>() {

    private val viewModel: TopUpHistoryViewModel by viewModels()
    /**
     * The paid orders that gave bonus, from the top-up history's pages.
     */
    private val bonusExpirationData: MutableList<TopUpHistoryRes> = mutableListOf()
    /**
     * Built in initRV around bonusExpirationData itself, so changes to that list reach the screen
     * through its notify call.
     */
    private var bonusExpirationAdapter: BonusAndExpirationAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        initRV()
    }

    override fun initData() {
        showLoading()
        viewModel.getTopUpHistory()
    }


    @SuppressLint("CheckResult")
    override fun createListener() {

        binding.list.setOnRefreshListener {
            //下拉刷新
            if (it) showLoading()
            viewModel.getTopUpHistory()
        }

        binding.list.setOnLoadMoreListener {
            //上拉加载更多
            viewModel.getTopUpHistoryMore()
        }

        viewModel.event.observeEvent(this) {
            // Every event, errors included, first closes the loading dialog and stops the refresh
            // or load-more animation.
            dismissLoading()
            binding.list.setFreshLayoutFinish()
            when (it) {
                is UiEvent.TopUpHistoryData -> {
                    // Load-more is turned on only when there is more than one page, and a missing
                    // result counts as one page: totalPages 3 enables it, while null disables it.
                    binding.list.setLoadMoreEnable((it.pageListRes?.totalPages ?: 1) > 1)
                    // A first-page result, from initData or refresh, replaces everything shown so
                    // far.
                    bonusExpirationData.clear()
                    addBonusOrders(it.pageListRes?.data)
                }
                is UiEvent.TopUpHistoryMoreData -> {
                    // A page shorter than 20 orders, or a failed one, is the last
                    if ((it.pageListRes?.data?.size ?: 0) < 20) binding.list.disableLoadMore()
                    // Later pages are appended without clearing.
                    addBonusOrders(it.pageListRes?.data)
                }
                is UiEvent.TopUpHistoryErrorData -> binding.list.showNoNetworkView()
            }
        }

    }

    override fun getViewBinding(): ActivityBonusAndExpirationBinding =
        ActivityBonusAndExpirationBinding.inflate(layoutInflater)

    private fun initRV() {
        val rv = binding.list.binding.rv
        bonusExpirationAdapter = BonusAndExpirationAdapter(bonusExpirationData)
        rv.layoutManager = CustomLinearLayoutManager(this)
        rv.adapter = bonusExpirationAdapter
    }

    private fun addBonusOrders(orders: List<TopUpHistoryRes>?) {
        // Only orders with bonus above 0 are kept, so a page of 20 orders with 3 bonus orders adds
        // 3 rows, and a null page adds none but still notifies.
        orders?.let { bonusExpirationData.addAll(it.filter { order -> order.bonus > 0 }) }
        bonusExpirationAdapter?.notifyDataSetChanged()
        // Checks the whole kept list, so the empty view can appear after a non-empty page whose
        // orders all had zero bonus.
        if (bonusExpirationData.isEmpty()) binding.list.showEmptyView()
    }
}
