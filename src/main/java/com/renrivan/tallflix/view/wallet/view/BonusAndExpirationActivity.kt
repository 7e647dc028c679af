package com.renrivan.tallflix.view.wallet.view

import android.annotation.SuppressLint
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivityBonusAndExpirationBinding
import com.renrivan.tallflix.view.wallet.adapter.BonusAndExpirationAdapter

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/app/bonusExpirationDates")
class BonusAndExpirationActivity : BaseActivity<ActivityBonusAndExpirationBinding>() {

    /**
     * Nothing in this class ever adds to this list, so the list stays empty.
     */
    private val bonusExpirationData: MutableList<String> = mutableListOf()  //临时数据
    private var bonusExpirationAdapter: BonusAndExpirationAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        initRV()
    }

    override fun initData() {
    }


    @SuppressLint("CheckResult")
    override fun createListener() {

        binding.list.setOnRefreshListener {
            //下拉刷新

        }

        binding.list.setOnLoadMoreListener {
            //上拉加载更多

        }

    }

    override fun getViewBinding(): ActivityBonusAndExpirationBinding =
        ActivityBonusAndExpirationBinding.inflate(layoutInflater)

    private fun initRV() {
        val rv = binding.list.binding.rv
        // The adapter is given this list object itself, so rows added to bonusExpirationData show
        // up once the adapter is notified.
        bonusExpirationAdapter = BonusAndExpirationAdapter(bonusExpirationData)
        rv.layoutManager = CustomLinearLayoutManager(this)
        rv.adapter = bonusExpirationAdapter
    }
}
