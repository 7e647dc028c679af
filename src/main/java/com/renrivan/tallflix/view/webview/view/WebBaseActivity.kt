/*
 * Hosts a web page in a WebView, using a url, an optional title and a title-bar flag supplied
 * under the TITLE, URL and SHOW_TITLE keys, and exposes native functions to the page through a JS
 * bridge. initView configures the WebView, loads the url and registers the bridge handlers. The
 * chrome client drives the progress bar, loading view and title, while the bridge client injects a
 * dark stylesheet after each page finishes. Login and notification-settings requests from the page
 * are answered later: a saved callback is completed when a login event arrives, and a flag set
 * before opening notification settings makes onResume push the permission state back to the page.
 */
package com.renrivan.tallflix.view.webview.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ActivityBaseWebBinding
import org.json.JSONObject

@Route(path = "/app/webPage")
class WebBaseActivity : BaseActivity<ActivityBaseWebBinding>() {

    /**
     * Field names must match the extra keys that toH5 puts on the route.
     */
    @Autowired(name = TITLE)
    @JvmField
    var defaultTitle: String? = null

    @Autowired(name = URL)
    @JvmField
    var url: String? = null

    /**
     * Stays true when no flag is supplied, so the title bar is shown by default.
     */
    @Autowired(name = SHOW_TITLE)
    @JvmField
    var showTitle = true

    /**
     * Set only by sd_NotificationSet and cleared by callHandler, so the permission state is pushed
     * once for each trip to settings.
     */
    private var isGotoNotification = false
    /**
     * Holds the callback from the most recent sd_LoginView request; a later request overwrites it,
     * and it is cleared once a non-tourist login event answers it.
     */
    private var loginCallBack: CallBackFunction? = null
    /**
     * Public and read in onPageFinished, so changing it affects the next page that finishes
     * loading.
     */
    var openDarkMode = true

    override fun getViewBinding(): ActivityBaseWebBinding
        = ActivityBaseWebBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // The default title is shown only until onReceivedTitle delivers a non-empty page title.
        binding.titleBar.isVisible = showTitle
        if (!defaultTitle.isNullOrEmpty()) binding.titleBar.binding.tvBaseTitle.text =
            defaultTitle

        //初始化webView
        initWebView()

        //加载url
        url?.let { binding.webView.loadUrl(it) }

        //注册内部方法
        registerHandler()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing unless the page sent the user to notification settings.
        callHandler()
    }

    override fun initData() {
        // The loading view stays until progress reaches 100 or the page calls sd_CancelLoading.
        showLoadingView(true)
    }

    override fun createListener() {
        // The observer is tied to this activity's lifecycle. An event that arrives while the user
        // is still a tourist leaves the callback pending, so a later event can still answer it.
        LiveEventBus.get<Boolean>("LOGIN_EVENT").observe(this) {
            loginCallBack?.let { callBack ->
                if (!UserManager.isTourist) {
                    val result = JSONObject()
                    result.put("accessToken", UserManager.getAuthorization())
                    result.put("userId", UserManager.getUserId())
                    // Always 1 here, because this branch runs only for non-tourists.
                    result.put("isLogin", if (!UserManager.isTourist) 1 else 0)
                    result.put("isNewUser", if (UserManager.isNewUser) 1 else 0)
                    callBack.onCallBack(result.toString())
                    // Clearing the callback makes sure each login request is answered only once.
                    loginCallBack = null
                }
            }
        }
    }

    private fun initWebView() {
        val webSettings = binding.webView.settings
        webSettings.domStorageEnabled = true
        webSettings.blockNetworkImage = false
        // 支持缩放
        webSettings.builtInZoomControls = true
        // 自适应屏幕
        webSettings.useWideViewPort = true

        webSettings.databaseEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        //Web页面有java和js交互，定义的方法需要设置webView.getSettings().setJavaScriptEnabled(true)，
        // 否则，java定义的方法，js调不到，js定义的方法，java也同样无法调用。
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(false)
        // 支持插件
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowFileAccess = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        WebView.setWebContentsDebuggingEnabled(false)

        binding.webView.setDefaultHandler(DefaultHandler())
        // Calls to super in MyWebViewClient keep BridgeWebViewClient's page-finished handling.
        binding.webView.webViewClient = MyWebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress callbacks can arrive after the activity is destroyed and the binding
                // views are gone.
                if (isDestroyed) return
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                    //加载完成
                    showLoadingView(false)
                    // viewBg is hidden 100 ms after loading completes; onDestroy removes this
                    // callback if it is still pending.
                    binding.root.postDelayed({
                        binding.viewBg.visibility = View.GONE
                    }, 100)
                } else {
                    //加载中
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                //获取web的Title
                if (!title.isNullOrEmpty()) binding.titleBar.binding.tvBaseTitle.text = title
            }
        }
    }

    private fun registerHandler() {
        //获取token和userId
        binding.webView.registerHandler("sd_GetAccessToken") { _, function ->
            if (!isTrustedPage()) return@registerHandler
            val result = JSONObject()
            result.put("accessToken", UserManager.getAuthorization())
            result.put("userId", UserManager.getUserId())
            result.put("isLogin", if (!UserManager.isTourist) 1 else 0)
            result.put("isNewUser", if (UserManager.isNewUser) 1 else 0)
            function.onCallBack(result.toString())
        }

        //唤醒登录页面
        binding.webView.registerHandler("sd_LoginView") { _, function ->
            loginCallBack = function
            Page.withInfo("/app/login") {
                it.withString("page_from", "RewardsPage")
                it.withTransition(R.anim.anim_bottom_in, 0)
            }
        }

        //获取通知权限状态
        binding.webView.registerHandler("sd_NotificationPermission") { _, function ->
            val result =
                JSONObject().put("open", if (Util.areNotificationsEnabled(this)) 1 else 0)
            function.onCallBack(result.toString())
        }

        //去设置打开通知页面
        binding.webView.registerHandler("sd_NotificationSet") { _, _ ->
            isGotoNotification = true
            DeviceManager.gotoOpenNotification()
        }

        //返回到原生
        binding.webView.registerHandler("sd_BackView") { _, _ ->
            finish()
        }

        //停止加载
        binding.webView.registerHandler("sd_CancelLoading") { _, _ ->
            showLoadingView(false)
        }
    }

    //当前页面与最初加载的页面是否同一域名
    private fun isTrustedPage(): Boolean {
        // Hosts are compared exactly. If the loaded url's host is a and the WebView now shows host
        // a, the result is true; for host b or a subdomain of a it is false. A null url or a
        // missing host also gives false.
        val host = Uri.parse(url ?: return false).host ?: return false
        return Uri.parse(binding.webView.url ?: return false).host == host
    }

    //从通知设置页返回后，把通知权限状态回传给网页
    private fun callHandler() {
        if (!isGotoNotification) return
        // Clearing the flag first stops later resumes from sending the state again.
        isGotoNotification = false
        val result =
            JSONObject().put("open", if (Util.areNotificationsEnabled(this)) 1 else 0)
        // The empty callback ignores whatever the page returns.
        binding.webView.callHandler(
            "sd_RefreshWebNotification",
            result.toString()
        ) {
        }
    }

    fun setDarkMode() {
        if (isDestroyed) return
        // The !important rules override the page's own colours on every element.
        val css =
            "*{color:#ffffff !important;background-color:#04000A !important;}"
        // The CSS is placed inside a single-quoted JavaScript string.
        val js = String.format(
            "(function() {" + "var style = document.createElement('style');" +
                    "style.innerHTML = '%s';" +
                    "document.head.appendChild(style);" + "})();", css
        )
        // A javascript: url runs the script in the page that is currently loaded.
        binding.webView.loadUrl("javascript:$js")
    }

    private fun showLoadingView(show: Boolean) {
        binding.flLottieView.isVisible = show
        binding.lottieView.isVisible = show
    }

    override fun onBackPressed() {
        // Back first walks the WebView history and finishes the activity only when there is none
        // left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is torn down before the base class cleanup; removing handler callbacks drops
        // the pending viewBg hide.
        destroyWebView(binding.webView)
        binding.root.handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun destroyWebView(webView: WebView?) {
        // runCatching swallows any exception thrown during teardown.
        runCatching {
            webView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                it.stopLoading()
                it.settings.javaScriptEnabled = false
                it.setOnTouchListener(null)
                it.setOnKeyListener(null)
                it.onFocusChangeListener = null
                it.webChromeClient = null
                it.removeAllViewsInLayout()
                it.removeAllViews()
                it.destroy()
            }
        }
    }

    /**
     * As an inner class it reads openDarkMode and binding from the activity; it is created in
     * initWebView, after binding is ready.
     */
    inner class MyWebViewClient : BridgeWebViewClient(binding.webView) {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (openDarkMode) setDarkMode()
        }
    }

    companion object {
        const val TITLE = "title"
        const val URL = "url"
        const val SHOW_TITLE = "show_title"

        //webView通用打开方法
        fun toH5(url: String, title: String? = null, showTitle: Boolean = true) {
            ARouter.getInstance()
                .build("/app/webPage")
                .withString(URL, url)
                .withString(TITLE, title)
                .withBoolean(SHOW_TITLE, showTitle)
                .navigation()
        }
    }
}
