/*
 * Shows the user's coin and bonus balances from UserManager and links to top-up and record pages.
 * initView draws the cached balance at once, and initData asks the view model for a fresh one.
 * When its BalanceData event arrives, the result is saved to UserManager and the labels are
 * redrawn. A recharge-success bus event reloads the balance too.
 */
package com.renrivan.tallflix.view.wallet.view

import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.databinding.ActivitWalletBinding
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.utils.badger.BadgerUtil
import com.renrivan.tallflix.view.wallet.vm.MyWalletViewModel

/**
 * The Autowired fields below stay empty strings unless an extra with that name is injected.
 */
@Route(path = "/app/myWallet")
class WalletActivity : BaseActivity<ActivitWalletBinding>() {
    companion object {
        /**
         * Passed as page_from to the top-up page so that page can see where it was opened from.
         */
        const val pageName = "MyWalletPage"
    }

    private val viewModel: MyWalletViewModel by viewModels()

    private var needUpdateData = false

    @JvmField
    @Autowired(name = "page_from")
    var pageFrom: String = ""

    @JvmField
    @Autowired(name = "page_from_second_level")
    var pageSecondLevel: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        AnalyticsUtils.myWalletPageBrowse(pageFrom)
        initWalletInfo()
        // Resets the app icon badge count to zero when the wallet opens.
        BadgerUtil.updateBadgerCount(0)
        // The same check event is posted again in onDestroy, so listeners get it both on opening
        // and on leaving.
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
    }

    override fun initData() {
        viewModel.getBalance()
    }

    override fun createListener() {
        // Reload the balance after a successful recharge
        LiveEventBus.get<Boolean>("RECHARGE_SUCCESS_EVENT").observe(this) {
            initData()
        }
        binding.tvTopUp.clickNoRepeatListener {
            needUpdateData = true
            AnalyticsUtils.myWalletTopUpClick(pageFrom,pageSecondLevel)
            Page.withInfo("/app/topUp") {
                it.withString("page_from",pageName)
                it.withInt("payment_channel",3)
            }
        }
        binding.tvTopUpHistory.clickNoRepeatListener {
            Page.to("/app/topUpHistory")
        }
        binding.tvBonusAndExpiration.clickNoRepeatListener {
            Page.to("/app/bonusExpirationDates")
        }
        binding.tvConsumptionRecord.clickNoRepeatListener {
            Page.to("/app/consumptionRecord")
        }
        viewModel.event.observeEvent(this) {
            when (it) {
                is MyWalletViewModel.UiEvent.BalanceData -> {
                    // The balance must be stored first because initWalletInfo reads from
                    // UserManager, not from the event.
                    UserManager.balanceBean = it.bean
                    initWalletInfo()
                }
                else -> {}
            }
        }
    }

    override fun getViewBinding(): ActivitWalletBinding {
        return ActivitWalletBinding.inflate(layoutInflater)
    }

    /**
     * Reads preformatted strings from UserManager, so it shows whatever balance was last stored
     * there.
     */
    private fun initWalletInfo() {
        binding.tvCoinsNumber.text = UserManager.getCoinsString()
        binding.tvBonusNumber.text = UserManager.getBonusString()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<Boolean>("CHECK_PAY_UN_CONSUME").post(true)
    }
}
