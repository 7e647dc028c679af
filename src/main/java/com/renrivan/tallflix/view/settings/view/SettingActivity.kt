/*
 * Settings screen that wires each row to a route, a web page, a dialog or a local preference, and
 * reacts to three view model events. Logging out chains into a guest login: a successful
 * LogOutData clears the stored login and requests a guest token, and LoginData either saves the
 * user, posts LOGIN_EVENT and closes the page, or retries. The cache size is requested on every
 * resume and again after clearing, and arrives as a CacheData event.
 */
package com.renrivan.tallflix.view.settings.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.BuildConfig
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.FileUtils
import com.renrivan.tallflix.databinding.ActivitySetttingBinding
import com.renrivan.tallflix.dialog.ConfirmDialog
import com.renrivan.tallflix.http.H5Urls
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.settings.vm.SettingViewModel
import com.renrivan.tallflix.view.webview.view.WebBaseActivity
import kotlinx.coroutines.launch

/**
 * 设置
 **/
@Route(path = "/app/settings")
class SettingActivity : BaseActivity<ActivitySetttingBinding>() {

    /**
     * Filled from the route's page_from extra by the generated injector; when the extra is absent
     * it stays empty, and it is passed to the analytics calls below.
     */
    @Autowired(name = "page_from")
    @JvmField
    var pageFrom = ""

    private val viewModel: SettingViewModel by viewModels()

    // 记录获取游客登录token的次数
    private var loginCount = 0

    override fun getViewBinding(): ActivitySetttingBinding =
        ActivitySetttingBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvVersion.text = getString(R.string.app_version, BuildConfig.VERSION_NAME)
        // Shows the stored choice; toggling it later saves through UserManager and logs the new
        // state together with pageFrom.
        binding.sbAutoUnlock.isChecked = UserManager.isAutoUnlock()
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // The event flow keeps nothing, so the size is asked for once the page collects events
        viewModel.getCacheSize()
    }

    override fun createListener() {
        binding.apply {
            tvWatchMode.clickNoRepeatListener {
                Page.to("/app/watchMode")
            }
            sbAutoUnlock.setOnCheckedChangeListener { _, isChecked ->
                UserManager.setAutoUnlock(isChecked)
                AnalyticsUtils.settingAutoUnlockClick(pageFrom, isChecked)
            }
            tvNotification.clickNoRepeatListener {
                AnalyticsUtils.setNotificationClick(pageFrom)
                DeviceManager.gotoOpenNotification()
            }
            tvClearCache.clickNoRepeatListener {
                // Runs in order inside one coroutine: clearing, then a fresh size request, then
                // the toast.
                lifecycleScope.launch {
                    FileUtils.clearCache(lifecycleScope)
                    viewModel.getCacheSize(true)
                    ToastUtils.showShort(R.string.app_cleared)
                }
            }
            tvTermsService.clickNoRepeatListener {
                WebBaseActivity.toH5(H5Urls.H5_TERMS_OF_SERVICE, getString(R.string.app_terms_of_service))
            }
            tvPrivacyPolicy.clickNoRepeatListener {
                WebBaseActivity.toH5(H5Urls.H5_PRIVACY_POLICY, getString(R.string.app_privacy_policy))
            }
            // The about-app row uses a shared listener object that opens its route and ignores the
            // clicked view.
            tvAboutApp.clickNoRepeatListener(action = SettingActivityAboutAppClick)
            tvDeleteAccount.clickNoRepeatListener {
                Page.to("/app/accountDeletion")
            }
            tvSwitchAccount.clickNoRepeatListener {
                showAccountSwitchDialog()
            }
            tvLogOut.clickNoRepeatListener {
                showLogOutDialog()
            }
        }

        viewModel.event.observeEvent(this) {
            when (it) {
                is SettingViewModel.UiEvent.CacheData -> binding.tvCacheSize.text = it.size
                is SettingViewModel.UiEvent.LogOutData -> {
                    // A failed logout leaves the user logged in and shows nothing here.
                    if (it.success) {
                        // 退出后换成游客身份
                        UserManager.clearLogin()
                        viewModel.touristLogin(BaseApplication.instance.fcmToken)
                    }
                }

                is SettingViewModel.UiEvent.LoginData -> {
                    when {
                        it.bean != null -> {
                            // The guest user is saved, then LOGIN_EVENT is posted with true, and
                            // only then does the page close; settings stays open while guest login
                            // keeps failing.
                            UserManager.saveUserData(it.bean)
                            LiveEventBus.get<Boolean>("LOGIN_EVENT").post(true)
                            finish()
                        }
                        else -> {
                            // Counts failed guest logins. After one logout, the first request
                            // comes from LogOutData; failures at counts 1 and 2 each retry, and
                            // the failure that brings the count to 3 stops, so at most three
                            // requests are made.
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

    /**
     * 切换账号弹窗
     */
    private fun showAccountSwitchDialog() {
        // Confirming opens the login route tagged as coming from settings; the current session is
        // not cleared here.
        ConfirmDialog.show(
            this,
            getString(R.string.app_switch_confirmation),
            getString(R.string.app_switch_confirmation_hint),
            sureContent = getString(R.string.app_confirm),
            onSureClick = SettingActivitySwitchAccountLogin
        )
    }

    /**
     * 退出登录弹窗
     */
    private fun showLogOutDialog() {
        ConfirmDialog.show(
            this,
            getString(R.string.app_log_out_confirmation),
            getString(R.string.app_log_out_confirmation_hint),
            sureContent = getString(R.string.app_confirm)
        ) {
            // Only the request is sent here; clearing the login and the guest login follow when
            // the LogOutData event reports success.
            viewModel.logoutRequest()
        }
    }
}
