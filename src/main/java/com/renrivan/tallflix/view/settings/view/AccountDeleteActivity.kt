/*
 * Guides the user through deleting their account. A countdown holds back the next button, and the
 * agreement toggle and VIP status decide whether the confirm dialog opens. Confirming sends the
 * deletion through SettingViewModel, whose events then drive the rest in order. A successful
 * deletion triggers touristLogin with the stored FCM token, and a returned user is saved and
 * announced on LOGIN_EVENT before the success page opens. A failed guest login is retried a
 * limited number of times.
 */
package com.renrivan.tallflix.view.settings.view

import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.CountdownTimer
import com.renrivan.tallflix.databinding.ActivityDeleteAccountBinding
import com.renrivan.tallflix.dialog.ConfirmDialog
import com.renrivan.tallflix.view.settings.vm.SettingViewModel

@Route(path = "/app/accountDeletion")
class AccountDeleteActivity : BaseActivity<ActivityDeleteAccountBinding>() {

    private val viewModel: SettingViewModel by viewModels()

    /**
     * Owned by this activity: started in initView and stopped in onDestroy.
     */
    private val countdownTimer = CountdownTimer()

    // 记录获取游客登录token的次数
    private var loginCount = 0

    override fun getViewBinding(): ActivityDeleteAccountBinding {
        return ActivityDeleteAccountBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // VIP accounts get a different hint because tvSure refuses to proceed for them in
            // createListener.
            tvVipHint.text = getString(
                if (UserManager.isVip)
                    R.string.app_vip_membership_hint
                else
                    R.string.app_not_vip_membership_hint
            )
            // Each tick relabels the button with the seconds left, rounded up; for example, a tick
            // value of 9500 gives 9500 / 1000 + 1 = 10s. Only onFinish enables the button and
            // turns its text white.
            countdownTimer.startCountDown(10,
                onTick = {
                    binding.tvSure.text = "${getString(R.string.app_next)} (${it / 1000 + 1}s)"
                },
                onFinish = {
                    tvSure.isEnabled = true
                    tvSure.text = getString(R.string.app_next)
                    tvSure.setTextColor(getColor(R.color.white))
                }
            )
        }

    }

    override fun createListener() {
        binding.apply {
            tvAgree.clickNoRepeatListener(100) {
                tvAgree.isSelected = !tvAgree.isSelected
            }
            tvSure.clickNoRepeatListener {
                // The checks run in order (agreement, then VIP, then the dialog), so a VIP who has
                // not agreed sees the agreement hint first.
                if (!binding.tvAgree.isSelected) {
                    ToastUtils.showShort(getString(R.string.app_delete_account_select_agree_hint))
                } else if (UserManager.isVip) {
                    ToastUtils.showShort(getString(R.string.app_vip_delete_account_hint))
                } else {
                    showSureDialog()
                }
            }
        }

        viewModel.event.observeEvent(this) {
            when (it) {
                is SettingViewModel.UiEvent.DeleteAccountData -> {
                    if (it.isSuccess) {
                        // After deletion the session is replaced by a guest login; a failed
                        // deletion does nothing further here.
                        viewModel.touristLogin(BaseApplication.instance.fcmToken)
                    }
                }

                is SettingViewModel.UiEvent.LoginData -> {
                    when {
                        it.bean != null -> {
                            UserManager.saveUserData(it.bean)
                            // The user is saved before posting, so LOGIN_EVENT observers read the
                            // new guest data. This screen then closes behind the success page.
                            LiveEventBus.get<Boolean>("LOGIN_EVENT").post(true)
                            Page.to("/app/accountDeletionSuccess")
                            finish()
                        }
                        else -> {
                            // The first failure makes loginCount 1 and retries, the second makes
                            // it 2 and retries, and the third makes it 3 and stops. That allows at
                            // most three attempts, and the count is never reset.
                            loginCount++
                            if (loginCount < 3) {
                                viewModel.touristLogin(BaseApplication.instance.fcmToken)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun initData() {

    }

    /**
     * 注销账号弹窗
     */
    private fun showSureDialog() {
        val title = getString(R.string.app_delete_account)
        val message = getString(R.string.app_delete_account_sure)
        val rightText = getString(R.string.app_confirm)
        ConfirmDialog.show(
            this,
            title,
            message,
            sureContent = rightText,
            defaultHeight = SizeUtils.dp2px(203f),
        ) {
            // Runs only when the dialog is confirmed; the result comes back as DeleteAccountData
            // in the observer in createListener.
            viewModel.deleteAccountRequest()
        }
    }

    override fun onDestroy() {
        countdownTimer.stopCountDown()
        super.onDestroy()
    }

}
