/*
 * Startup screen that decides whether to open the home page right away or to refresh an expired
 * login token first. A guest gets a tourist login and goes straight to the home page. A logged-in
 * user has saved ids and watch history loaded, then either asks SplashViewModel for a token
 * refresh or navigates. The refresh result comes back as an event handled in createListener, which
 * stores the new tokens before navigating.
 */
package com.renrivan.tallflix.view.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.gyf.immersionbar.ImmersionBar
import com.renrivan.tallflix.base.base.activity.BaseVbActivity
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.databinding.ActivitySplashBinding
import com.renrivan.tallflix.manager.LoginManager
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.view.splash.vm.SplashViewModel

class SplashActivity : BaseVbActivity<ActivitySplashBinding>() {


    private val viewModel by viewModels<SplashViewModel>()

    override fun getViewBinding() = ActivitySplashBinding.inflate(layoutInflater)

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Any exception from the login checks ends in onFailure, which still opens the home page.
        runCatching { //检测是否已登录，已登录且TOKEN过期则刷新TOKEN
            if (!UserManager.isLogin) { //非登陆，游客登录（获取游客TOKEN）
                // gotoHome runs on the next line without waiting on any result from touristLogin.
                LoginManager.touristLogin(UserManager.getFcmToken())
                gotoHome()
            } else { //已登录，TOKEN过期则刷新
                LoginManager.getSaveIds()
                WatchHistoryManager.getAllWatchHistory()

                // When the token has expired, navigation waits for the RefreshTokenEvent handled
                // in createListener.
                if (UserManager.isLoginExpiredTime)
                    viewModel.refreshLoginToken() else gotoHome()
            }
        }.onFailure {
            gotoHome()
        }
    }

    override fun initStatusBar() {
        ImmersionBar
            .with(this)
            .navigationBarColor(
               navigationBarColor
            )
            .init()
    }


    override fun createListener() {
        viewModel.event.observeEvent(this, Lifecycle.State.CREATED) { event ->
            when (event) {
                is SplashViewModel.UiEvent.RefreshTokenEvent -> {
                    // A null result, which is emitted on the refresh failure path, skips the token
                    // update but still navigates with the old tokens.
                    event.refreshTokenRes?.let {
                        UserManager.userBean?.let { userBean ->
                            userBean.accessToken = it.accessToken
                            userBean.refreshToken = it.refreshToken
                            userBean.expiredTime = it.expiredTime
                            UserManager.saveUserData(userBean, false)
                        }
                    }
                    gotoHome()
                }
            }
        }
    }

    private fun gotoHome() {
        // Passes the launch intent's extras on to the home page, then finish removes the splash
        // screen from the back stack.
        Page.withInfo("/app/homePage") { it.with(intent.extras) }
        finish()
    }


}
