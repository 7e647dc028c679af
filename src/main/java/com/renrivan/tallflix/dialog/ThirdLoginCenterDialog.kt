/*
 * Shows a centered popup that invites the user to log in with Google or Facebook and highlights a
 * bonus number in its text. On creation it binds the layout, styles the bonus and protocol text,
 * wires click handlers and event-bus observers, and primes the Google view model with the host
 * Activity. Sign-in results arrive through the ON_ACTIVITY_RESULT_EVENT bus and are forwarded to
 * both view models. Their UI events toggle the Lottie loading view and, on success, save the user,
 * post LOGIN_EVENT and close the popup. Closing signs out of Google and then runs the caller's
 * callback.
 */
package com.renrivan.tallflix.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.ClickSpan
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.clicks
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityResultBean
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.getExtraBoldFont
import com.renrivan.tallflix.databinding.DialogThirdLoginCenterBinding
import com.renrivan.tallflix.http.H5Urls
import com.renrivan.tallflix.manager.LoginManager
import com.renrivan.tallflix.view.login.vm.FacebookLoginViewModel
import com.renrivan.tallflix.view.login.vm.GoogleLoginViewModel
import com.renrivan.tallflix.view.webview.view.WebBaseActivity

/**
 * 第三方登录居中弹窗（中央大弹窗样式）
 *
 * 引导用户使用 Google / Facebook 登录。
 *
 * @param bonus 弹窗正文中展示的奖励数值
 * @param onDialogDismiss 弹窗关闭回调
 */
class ThirdLoginCenterDialog(
    context: Context,
    val bonus: Int,
    val onDialogDismiss: () -> Unit = {}
) : CenterPopupView(context) {

    // REQ_GOOGLE_LOGIN is the request code that the Google click hands to googleSignIn.
    companion object {
        ///Google 登录请求码
        const val REQ_GOOGLE_LOGIN = 868

        /**
         * 便捷弹出入口。
         * - 禁止点击外部/按返回键关闭（dismissOnTouchOutside/BackPressed=false），禁止拖拽；
         * - 关闭由上层逻辑触发（点击关闭、登录成功等）。
         */
        fun show(
            context: Context,
            bonus: Int,
            onDialogDismiss: () -> Unit = {}
        ) {
            val dialog = ThirdLoginCenterDialog(context, bonus, onDialogDismiss)
            // Outside taps, the back key and dragging are all turned off, so the popup closes only
            // through dismiss(): the close icon, a login success or UPDATE_DIALOG_SHOW_EVENT.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(dialog)
                .show()
        }
    }

    /** 当前弹窗的 ViewBinding，用于访问视图 */
    lateinit var binding: DialogThirdLoginCenterBinding

    /** Google 登录 VM（只初始化一次） */
    private val googleLoginViewModel by lazy { GoogleLoginViewModel() }

    /** Facebook 登录 VM（只初始化一次） */
    private val facebookLoginViewModel by lazy { FacebookLoginViewModel() }


    /** 返回弹窗布局的资源ID */
    override fun getImplLayoutId(): Int = R.layout.dialog_third_login_center

    /**
     * 弹窗内容创建完成后调用。
     */
    override fun onCreate() {
        super.onCreate()
        // Binding must come first, because every init step below reads views from it.
        binding = DialogThirdLoginCenterBinding.bind(popupImplView)
        initContent()      ///安全初始化：任何异常不会崩溃，最差只是少了奖励文案渲染
        initProtocol()     ///渲染协议文案
        initListener()     ///仅注册事件分发
        // The context is cast to Activity outside any runCatching, so showing this popup with a
        // non-Activity context makes onCreate throw. This line is also the first use of the lazy
        // Google view model, which creates it.
        googleLoginViewModel.setGoogleIdToken(context as Activity)   ///设置Google IdToken
        // Stores the show time in epoch milliseconds, overwriting any earlier value each time the
        // popup is created.
        MMKVUtils.putLong("PLAY_LOGIN_DIALOG_TIME", System.currentTimeMillis())  ///记录弹窗展示时间
    }

    /**
     * 注册 LiveEventBus 监听与 UI 事件。
     */
    private fun initListener() {
        //外部更新弹窗显示事件通知关闭当前页面
        LiveEventBus.get<Boolean>("UPDATE_DIALOG_SHOW_EVENT")
            .observe(this) {
                // Any post on this key closes the popup, whatever Boolean it carries.
                dismiss()
            }

        // 将 onActivityResult 事件转交给 ViewModel 处理
        LiveEventBus.get<ActivityResultBean>("ON_ACTIVITY_RESULT_EVENT")
            .observe(this) {
                // The host Activity must post its results on this key; otherwise neither sign-in
                // flow ever completes here.
                handleActivityResult(it.requestCode, it.resultCode, it.data)
            }

        ///关闭：手动点击关闭按钮时触发
        binding.ivClose.clickNoRepeatListener {
            runCatching {
                dismiss()
            }
        }
        ///Facebook 登录：点击触发
        binding.clFacebook.clickNoRepeatListener {
            runCatching {
                // This is the first use of the Facebook view model after the event observer below
                // created it. Exceptions, including a failed Activity cast, are silently dropped.
                facebookLoginViewModel.faceBookSignIn(context as Activity)
            }
        }
        /// Google 登录：点击触发
        binding.ivGoogle.clickNoRepeatListener {
            runCatching {
                // Google shows the loading view itself before signing in, while Facebook relies on
                // its view model sending ShowLoading.
                showLoading()
                googleLoginViewModel.googleSignIn(context as Activity, REQ_GOOGLE_LOGIN)
            }
        }
        ///Google 登录事件订阅：登录成功/失败后关闭 loading
        googleLoginViewModel.event.observeEvent(this) { event ->
            when (event) {
                is GoogleLoginViewModel.UiEvent.LoginSuccessData -> {
                    // Loading is hidden first so that it disappears even if a later step throws.
                    // Because dismiss() comes last, any exception before it is swallowed and
                    // leaves the popup open.
                    runCatching {
                        dismissLoading()                               ///(1) 成功回调到达：先关闭 loading
                        UserManager.saveUserData(event.bean)        //存储用户信息
                        LoginManager.getSaveIds()
                        LiveEventBus.get<Boolean>("LOGIN_EVENT").post(true) //通知登录事件
                        dismiss()      ///关闭当前弹窗
                    }
                }

                is GoogleLoginViewModel.UiEvent.LoginErrorData -> {
                    // On error only the loading view is hidden, and the popup stays open for
                    // another attempt.
                    dismissLoading() //结束loading
                }

                is GoogleLoginViewModel.UiEvent.DismissLoading -> {
                    dismissLoading() //结束loading
                }
            }
        }

        ///Facebook 登录事件订阅：控制 loading 显示与关闭
        facebookLoginViewModel.event.observeEvent(this) { event ->
            when (event) {
                is FacebookLoginViewModel.UiEvent.LoginSuccessData -> {
                    // This success branch matches the Google one step for step, so a change to one
                    // should usually be mirrored in the other.
                    runCatching {
                        dismissLoading()                               ///(1) 成功回调到达：先关闭 loading
                        UserManager.saveUserData(event.bean)        //存储用户信息
                        LoginManager.getSaveIds()
                        LiveEventBus.get<Boolean>("LOGIN_EVENT").post(true) //通知登录事件
                        dismiss()      ///关闭当前弹窗
                    }
                }

                is FacebookLoginViewModel.UiEvent.LoginErrorData -> {
                    dismissLoading() //结束loading
                }

                is FacebookLoginViewModel.UiEvent.DismissLoading -> {
                    dismissLoading() //结束loading
                }

                is FacebookLoginViewModel.UiEvent.ShowLoading -> {
                    showLoading()  ///显示loading
                }
            }
        }
    }

    /**
     * 渲染正文文案：将 bonus 数值加粗高亮。
     * 说明：安全初始化 —— 任何异常仅打印；最差表现 = 少了高亮样式
     */
    private fun initContent() {
        // Any exception here is only printed, and tvContent keeps whatever text the layout gave
        // it.
        runCatching {
            // 1) 取到完整句
            val text = context.getString(R.string.app_login_bonus_content, bonus.toString())
            // 2) 先构建 SpannableStringBuilder 对象
            val spannable = SpannableStringBuilder(text)
            // 3) 取 N 个金币数字的字体颜色
            val colorggcb = context.getColor(R.color.color_FEF751)     ///FEF751
            // 4) 匹配 N 个金币数字的位置
            val startggcb = text.indexOf(bonus.toString(), 0, false)     ///原来的bonus 第一次出现的位置
            // Example: with bonus 50 and the text "Get 50 coins", the start is 4 and the end is 6.
            // Only the first occurrence of the digits is styled. If the digits are not found, the
            // start is -1, setSpan throws, and the failure handler below runs.
            val endggcb = startggcb + bonus.toString().length         ///后边的截取点
            // 5) 给数字设置颜色与加粗
            spannable.setSpan(ForegroundColorSpan(colorggcb), startggcb, endggcb, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), startggcb, endggcb, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //6.设置字体
            val typeface = getExtraBoldFont()
            // The extra font span is added only when getExtraBoldFont returns non-null. The color
            // and bold spans are applied either way.
            typeface?.let { it ->
                spannable.setSpan(it, startggcb, endggcb, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)     ///加设置字体
            }
            //7.给tvContent设置内容显示
            binding.tvContent.text = spannable
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 渲染底部协议文案，为用户协议和隐私政策设置点击跳转。
     */
    private fun initProtocol() {
        // Both clickable spans are white, and each opens its H5 page with the same string as the
        // page title.
        binding.tvPrivacy.clicks(
            // 1. 完整协议文案
            context.getString(R.string.app_protocols), false,
            // 2. 可点击文本：用户协议
            ClickSpan(
                context.getColor(R.color.white),
                context.getString(R.string.app_terms_of_service)    ///用户协议
            ) {
                WebBaseActivity.toH5(
                    H5Urls.H5_TERMS_OF_SERVICE,
                    context.getString(R.string.app_terms_of_service)
                )
            },
            // 3. 可点击文本：隐私政策
            ClickSpan(
                context.getColor(R.color.white),
                context.getString(R.string.app_privacy_policy)  ///隐私政策
            ) {
                WebBaseActivity.toH5(
                    H5Urls.H5_PRIVACY_POLICY,
                    context.getString(R.string.app_privacy_policy)
                )
            }
        )
    }

    /** 显示登录中 Loading */
    private fun showLoading() {
        // The loading view is only shown or hidden, with no counter, so a single dismissLoading
        // call hides it however many times it was shown.
        binding.lottieView.visibility = View.VISIBLE
    }

    /** 取消登录中 Loading */
    private fun dismissLoading() {
        binding.lottieView.visibility = View.GONE
    }

    /**
     * 将 onActivityResult 结果转发给 Google / Facebook 登录 VM。
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        runCatching {
            // Neither call is filtered by request code here, so both view models receive every
            // forwarded result. The Google one gets the Activity and data but not resultCode. If
            // the Google call throws, the Facebook call is skipped.
            googleLoginViewModel.onActivityResult(context as Activity, requestCode, data)
            facebookLoginViewModel.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 弹窗关闭时的兜底收尾
     * 不影响基类 onDismiss 流程（最后总是调用 super.onDismiss()）。
     */
    override fun onDismiss() {
        runCatching {
            // 退出 Google 登录
            googleLoginViewModel.googleSignOut()
            // Because this shares a runCatching with the sign-out, the callback is skipped if
            // googleSignOut throws.
            onDialogDismiss()
        }
        // Called outside runCatching, so the base dismiss flow runs even when cleanup fails.
        super.onDismiss()
    }
}
