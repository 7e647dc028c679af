/*
 * Runs a sign-in screen offering Google and Facebook, reached through the /app/login route.
 * pageFrom is filled from the page_from extra and tags the browse and click analytics events. Each
 * sign-in button hands the activity to its view model. The view models report back through event
 * streams, and the activity reacts only by showing or hiding loading or by finishing on success.
 * Activity results are forwarded to both view models, because the sign-in flows report back
 * through onActivityResult.
 */
package com.renrivan.tallflix.view.login.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.ClickSpan
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.clicks
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.databinding.ActivityThirdLoginBinding
import com.renrivan.tallflix.http.H5Urls
import com.renrivan.tallflix.manager.LoginManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.login.vm.FacebookLoginViewModel
import com.renrivan.tallflix.view.login.vm.GoogleLoginViewModel
import com.renrivan.tallflix.view.webview.view.WebBaseActivity

/**
 * 登录页
 **/
@Route(path = "/app/login")
class ThirdLoginActivity : BaseActivity<ActivityThirdLoginBinding>() {

    @Autowired(name = "page_from")
    @JvmField
    var pageFrom = ""

    /**
     * The viewModels() delegate creates each view model lazily on first access and scopes it to
     * this activity. The instances persist across configuration changes.
     */
    private val googleLoginViewModel: GoogleLoginViewModel by viewModels()
    private val facebookLoginViewModel: FacebookLoginViewModel by viewModels()

    override fun getViewBinding(): ActivityThirdLoginBinding =
        ActivityThirdLoginBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        AnalyticsUtils.loginBrowse(pageFrom)
        initProtocol()
        googleLoginViewModel.setGoogleIdToken(this)
    }

    override fun initData() {

    }

    override fun createListener() {
        binding.apply {
            ivBack.clickNoRepeatListener { finish() }
            // Loading is shown here for Google because GoogleLoginViewModel has no ShowLoading
            // event. Every Google outcome handled below hides it again.
            clGoogle.clickNoRepeatListener {
                AnalyticsUtils.loginClick(pageFrom, "Google")
                showLoading()
                googleLoginViewModel.googleSignIn(this@ThirdLoginActivity, REQ_GOOGLE_LOGIN)
            }
            // Unlike Google, no loading is shown here. The Facebook view model sends its own
            // ShowLoading event, which the observer below handles.
            clFacebook.clickNoRepeatListener {
                AnalyticsUtils.loginClick(pageFrom, "Facebook")
                facebookLoginViewModel.faceBookSignIn(this@ThirdLoginActivity)
            }
        }

        // Error and dismiss events both only hide the loading indicator. The screen stays open and
        // nothing else changes, so the user can try again.
        googleLoginViewModel.event.observeEvent(this) {
            when (it) {
                is GoogleLoginViewModel.UiEvent.LoginSuccessData -> loginSuccess(it.bean)
                is GoogleLoginViewModel.UiEvent.LoginErrorData -> dismissLoading()
                is GoogleLoginViewModel.UiEvent.DismissLoading -> dismissLoading()
            }
        }

        // This mirrors the Google observer and adds ShowLoading, so the Facebook flow controls
        // when loading appears.
        facebookLoginViewModel.event.observeEvent(this) {
            when (it) {
                is FacebookLoginViewModel.UiEvent.LoginSuccessData -> loginSuccess(it.bean)
                is FacebookLoginViewModel.UiEvent.LoginErrorData -> dismissLoading()
                is FacebookLoginViewModel.UiEvent.DismissLoading -> dismissLoading()
                is FacebookLoginViewModel.UiEvent.ShowLoading -> showLoading()
            }
        }
    }

    /**
     * Both providers funnel into this method. It hides loading, stores the returned user, calls
     * LoginManager.getSaveIds, posts true on LOGIN_EVENT, and then closes the activity. The event
     * is posted before finish, so it goes out while this screen is still alive.
     */
    private fun loginSuccess(bean: UserRes) {
        dismissLoading()
        UserManager.saveUserData(bean)
        LoginManager.getSaveIds()
        LiveEventBus.get<Boolean>("LOGIN_EVENT").post(true)
        finish()
    }

    /**
     * Sets app_protocols as the privacy text with two tappable spans. Each span uses color_C5C2C8,
     * takes its label from a string resource, and opens the matching H5 page with that label as
     * its title.
     */
    private fun initProtocol() {
        binding.tvPrivacy.clicks(
            getString(R.string.app_protocols),
            false,
            ClickSpan(getColor(R.color.color_C5C2C8), getString(R.string.app_terms_of_service)) {
                WebBaseActivity.toH5(H5Urls.H5_TERMS_OF_SERVICE, getString(R.string.app_terms_of_service))
            },
            ClickSpan(getColor(R.color.color_C5C2C8), getString(R.string.app_privacy_policy)) {
                WebBaseActivity.toH5(H5Urls.H5_PRIVACY_POLICY, getString(R.string.app_privacy_policy))
            }
        )
    }

    /**
     * Every result goes to both view models whatever the request code, so each must ignore results
     * it did not start. The Google one receives requestCode and data but not resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        googleLoginViewModel.onActivityResult(this, requestCode, data)
        facebookLoginViewModel.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The request code googleSignIn is started with. It comes back as requestCode in
         * onActivityResult, which passes it on to the Google view model.
         */
        const val REQ_GOOGLE_LOGIN = 868
    }
}
