/*
 * Runs the profile tab: it shows the user's name, ID, avatar, VIP state, wallet balances and a
 * horizontal watch-history row, and sends taps to the login, wallet, top-up, rewards, settings,
 * history and playback routes or to an email chooser. initData shows the user fields and then asks
 * the ViewModel for the balance and the watch history. The results come back as UiEvents, which
 * createListener handles. Watch history is copied into the watchData list that the adapter holds.
 * The balance is stored in UserManager before the wallet and VIP views are redrawn from it. Data
 * reloads on every onResume and after each login event, while a recharge event reloads only the
 * balance.
 */
package com.renrivan.tallflix.view.home.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.FragmentProfileBinding
import com.renrivan.tallflix.manager.FloatCountDownManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.adapter.ProfileWatchAdapter
import com.renrivan.tallflix.view.home.vm.ProfileViewModel

class HomeProfileFragment : BaseFragment<FragmentProfileBinding>() {

    private val viewModel: ProfileViewModel by viewModels()
    /**
     * This is the same list instance the adapter receives in initRV. It is cleared and refilled in
     * place, never replaced, so notifyDataSetChanged shows the new rows.
     */
    private val watchData = arrayListOf<WatchHistoryBean>()
    /**
     * Stays null until initRV runs, and the safe call in the event handler allows for that.
     */
    private var watchAdapter: ProfileWatchAdapter? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileBinding.inflate(inflater)

    /**
     * Fills the views from UserManager's current values right away, before any ViewModel result
     * arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            clTop.run {
                // The params are written back after the change so the view lays out again. The
                // cast requires clTop's parent to be a ConstraintLayout.
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                // Pushes the header below the status bar. With no context attached, the margin is
                // 0.
                layoutParams.topMargin = this@HomeProfileFragment.context?.getStatusBarHeight() ?: 0
                this.layoutParams = layoutParams
            }
            // Refresh and load-more are both off and only over-scroll drag stays on, so the layout
            // just gives an elastic pull and never fires callbacks.
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableOverScrollDrag(true)
            setUserInfo()
            initWalletInfo()
            initRV()
        }
    }

    override fun initData() {
        setUserInfo()
        // Neither dispatch returns anything here. Their results arrive later through
        // viewModel.event.
        viewModel.dispatch(ProfileViewModel.UiAction.GetBalanceData)
        viewModel.dispatch(ProfileViewModel.UiAction.GetWatchData)
    }

    override fun onResume() {
        // These flags are cleared on the host activity's window, so they stay off for the whole
        // activity while this tab is shown.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onResume()
        // Runs on every resume, so returning to the tab always fetches the balance and history
        // again.
        initData()
    }

    override fun createListener() {
        // These observers are bound to this fragment's lifecycle. The two login events reload
        // everything, while a recharge reloads only the balance.
        LiveEventBus.get<Boolean>("SPLASH_LOGIN").observe(this) {
            initData()
        }
        LiveEventBus.get<Any>("LOGIN_EVENT").observe(this) {
            initData()
        }
        LiveEventBus.get<Any>("RECHARGE_SUCCESS_EVENT").observe(this) {
            FloatCountDownManager.onRecharged()
            viewModel.dispatch(ProfileViewModel.UiAction.GetBalanceData)
        }
        binding.apply {
            // 点击头像 游客跳转登录
            clTop.clickNoRepeatListener {
                // A tap on the header only does something for a tourist.
                if (UserManager.isTourist) {
                    AnalyticsUtils.profileLoginClick()
                    Page.withInfo("/app/login") {
                        it.withString("page_from", pageName)
                    }
                }
            }

            // 账号 复制
            tvId.clickNoRepeatListener {
                // The toast appears after the copy call whatever ID it was given.
                ClipboardUtils.copyText(UserManager.userBean?.userId?.trim())
                ToastUtils.showShort(getString(R.string.app_copied))
            }

            // 我的钱包
            clWallet.clickNoRepeatListener {
                AnalyticsUtils.profileMyWalletClick()
                Page.withInfo("/app/myWallet") {
                    it.withString("page_from", pageName)
                }
            }

            // 充值
            tvTopUp.clickNoRepeatListener {
                AnalyticsUtils.profileTopUpClick()
                Page.withInfo("/app/topUp") {
                    it.withString("page_from", pageName)
                    it.withInt("payment_channel", 2)
                }
            }

            // 奖励任务
            tvEarnRewards.clickNoRepeatListener {
                Page.to("/app/rewards")
            }
            // 反馈
            tvFeedback.clickNoRepeatListener {
                sendFeedbackEmail()
            }

            // 设置
            tvSetting.clickNoRepeatListener {
                AnalyticsUtils.profileSettingClick()
                Page.withInfo("/app/settings") {
                    it.withString("page_from", pageName)
                }
            }

            // 历史
            tvHistory.clickNoRepeatListener {
                AnalyticsUtils.historyClick("discover_history", "DiscoverPage")
                Page.withInfo("/app/myList") {
                    it.withInt("current_nav_position", 1)
                    it.withString("page_from", pageName)
                }
            }

        }

        // Handles the two result types that initData and the recharge listener ask for.
        viewModel.event.observeEvent(this) { uiEvent ->
            when (uiEvent) {
                is ProfileViewModel.UiEvent.WatchHistoryData -> {
                    watchData.clear()
                    // A null list leaves watchData empty, so the history row is cleared.
                    uiEvent.list?.let { watchData.addAll(it) }
                    watchAdapter?.notifyDataSetChanged()
                }

                is ProfileViewModel.UiEvent.BalanceData -> {
                    // This must come before the two redraws below, because both read the balance
                    // and VIP state from UserManager rather than from the event.
                    UserManager.setWalletBalance(uiEvent.balance)
                    initWalletInfo()
                    setVipInfo()
                }
            }

        }

    }

    // 观看记录
    private fun initRV() {
        binding.rv.run {
            // Opens playback at the tapped item's episode and saved progress. The progress is
            // converted to Int for the route extra.
            watchAdapter =
                ProfileWatchAdapter(watchData) { watchHistoryBean, _ ->
                    AnalyticsUtils.historyClick("profile_historylist", "DiscoverPage")
                    Page.withInfo("/app/playVideo") {
                        it.withString("episode_id", watchHistoryBean.id)
                        it.withInt("current_ep", watchHistoryBean.episodeSort)
                        it.withInt("current_start_time", watchHistoryBean.progressInSeconds.toInt())
                        it.withString("page_from", pageName)
                        it.withString(
                            "page_from_second_level",
                            getString(R.string.app_list_and_history)
                        )
                    }
                }
            // Gives the watch-history row a horizontal scroll.
            layoutManager = CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = watchAdapter
        }
    }

    // 设置个人信息
    private fun setUserInfo() {
        binding.apply {
            // Shows the visitor string when there is no user bean or no nickname.
            tvUsername.text =
                UserManager.userBean?.nickName ?: getString(R.string.app_visitor)
            tvId.text = "UID: ${UserManager.userBean?.userId}"
            // The sign-in hint is visible only to tourists.
            tvSignIn.visibility = if (UserManager.isTourist) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs only after a BalanceData event, so the avatar, VIP badge and expiry text stay unset
     * until the first balance result arrives.
     */
    private fun setVipInfo() {
        binding.apply {
            // The checks run in order, so VIP wins over tourist. For example, a user who is both
            // gets the VIP avatar, and a logged-in non-VIP gets the default login avatar.
            val errorId = when {
                UserManager.isVip -> {
                    R.mipmap.ic_vip_login_avatar
                }

                UserManager.isTourist -> {
                    R.mipmap.ic_default_avatar
                }

                else -> R.mipmap.ic_default_login_avatar
            }
            // The chosen resource is used as the placeholder while the avatar loads from
            // userBean.avatar.
            ivAvatar.loadImage(UserManager.userBean?.avatar) {
                placeholder(errorId)
            }

            tvVipTime.visibility = if (UserManager.isVip) View.VISIBLE else View.GONE
            if (UserManager.isVip) {
                // If vipValidity is null, the current time is used instead, so the expiry line
                // shows today's date.
                tvVipTime.text = getString(
                    R.string.app_vip_exp_time,
                    TimeUtil.getDateFormatString(
                        UserManager.userBean?.vipValidity ?: System.currentTimeMillis()
                    )
                )
            }

            ivVipWear.visibility = if (UserManager.isVip) View.VISIBLE else View.GONE

            tvUsername.apply {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                // A VIP gets the dp_2 top margin here and the dp_18 bottom margin on tvId below.
                // Everyone else gets dp_10 for both.
                layoutParams.topMargin = if (UserManager.isVip) {
                    Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_2)
                } else {
                    Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_10)
                }
                this.layoutParams = layoutParams
            }

            tvId.apply {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = if (UserManager.isVip) {
                    Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_18)
                } else {
                    Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_10)
                }
                this.layoutParams = layoutParams
            }

        }
    }

    // 我的钱包
    private fun initWalletInfo() {
        binding.apply {
            tvCoinsNumber.text = UserManager.getCoinsString()
            tvBonusNumber.text = UserManager.getBonusString()
        }
    }

    // 反馈
    private fun sendFeedbackEmail() {
        try {
            // With no user, the ID is empty, which leaves an empty segment between the dashes in
            // the subject.
            val userId = UserManager.userBean?.userId ?: ""
            val subject = "Feedback-$userId-version-1.1.9-Android"
            val message = getString(R.string.app_feedback_hint)
            // SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, message)
            startActivity(Intent.createChooser(intent, getString(R.string.app_open)))
        } catch (e: Throwable) {
            // Any Throwable from building or starting the chooser, such as no activity being
            // found, ends in this toast instead of a crash.
            ToastUtils.showShort(R.string.app_no_email_client_found)
        }
    }

    companion object {
        /**
         * Passed as page_from on every route this screen opens.
         */
        const val pageName = "ProfilePage"

        @JvmStatic
        fun newInstance() = HomeProfileFragment()
    }


}
