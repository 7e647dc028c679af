/*
 * Hosts a two-page ViewPager2, with the home feed at index 0 and the video player at index 1, and
 * handles share links, push extras and deferred Facebook app links that open the app. initView
 * builds the pager before parsing the launch intent, and onNewIntent parses each later intent the
 * same way. Event bus observers switch pages and decide whether swiping is allowed, which needs
 * both the shorts nav tab and a prior setShortsGetData(true). On page 0, back must be pressed
 * twice within EXIT_INTERVAL to send the task to the background; on page 1 it returns home,
 * sometimes through a login dialog.
 */
package com.renrivan.tallflix.view.home.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.facebook.applinks.AppLinkData
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ShareParseBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.databinding.ActivityHomeBinding
import com.renrivan.tallflix.dialog.ThirdLoginCenterDialog
import com.renrivan.tallflix.manager.DeepLinkManager
import com.renrivan.tallflix.manager.ParseRouteManager
import com.renrivan.tallflix.view.play.view.PlayVideoFragment
import com.yj.attribution.CustomAttributionManager

@Route(path = "/app/homePage")
class HomeActivity: BaseActivity<ActivityHomeBinding>() {
    private var adapter: FragmentStateAdapter? = null
    /**
     * Each entry pairs a stable id with a fragment factory; the adapter uses the id for getItemId
     * and containsItem so fragments can be matched to pages when restored.
     */
    val fragmentList = mutableListOf<Pair<Int, ()->Fragment>>()

    /**
     * Compared with the nav tab position from HOME_NAV_POSITION_CHANGE, not with the pager index.
     */
    private val shortsPos = 1
    private var isShortsRequestedData = false
    private var currentPagerPos = 0
    private var currentHomeNavPos = 0

    private var pressTime = 0L
    companion object{
        /**
         * Milliseconds allowed between two back presses on the home page.
         */
        private const val EXIT_INTERVAL = 2000
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(getNavigationBarColor())
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initVP2()
        parseShareData(intent)
        parsePushData(intent)
        parseFacebookAppLinkData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent)
        parseShareData(intent)
        parsePushData(intent)
    }

    /**
     * 解析分享数据
     */
    private fun parseShareData(intent: Intent?){
        if (null == intent) return
        intent.data?.also { uri->
            runCatching {
                val seriesId = uri.getQueryParameter("seriesId")
                var episode = 1
                // For example ?seriesId=42&episoder=3 opens series 42 at episode 3; without
                // episoder the episode stays 1, and a non-numeric value throws inside runCatching,
                // so the link is dropped.
                uri.getQueryParameter("episoder")?.let {
                    episode = it.toInt()
                }
                // runCatching is inline, so this return leaves parseShareData itself.
                if (seriesId.isNullOrEmpty()) return
                if (UserManager.isLogin) Page.withInfo("/app/playVideo") {
                    it.withString("episode_id", seriesId)
                    it.withInt("current_ep", episode)
                    it.withString("page_from", "shareLink")
                } else {
                    // When logged out, nothing is opened; the parsed link is kept on
                    // DeepLinkManager instead.
                    DeepLinkManager.shareParseBean = ShareParseBean(seriesId, episode)
                }
            }
        }
    }

    /**
     * 解析推送数据
     */
    private fun parsePushData(intent: Intent?){
        if (null == intent) return
        intent.extras?.also {
            it.runCatching {
                getString("Link")?.also { url ->
                    if (url.isNullOrEmpty()) return
                    if (UserManager.isLogin) ParseRouteManager.dealPushUrl(url)
                    else DeepLinkManager.pushUrl = url
                }
            }.exceptionOrNull()?.printStackTrace()
        }
    }

    /**
     * 解析FacebookAppLink
     */
    private fun parseFacebookAppLinkData() {
        AppLinkData.fetchDeferredAppLinkData(
            this
        ) {
            if (it != null) {
                val targetUri = it.targetUri
                val uriStr = targetUri.toString()
                // The report is posted to the main looper rather than sent from inside the fetch
                // callback.
                Handler(Looper.getMainLooper()).post{
                    runCatching {
                        CustomAttributionManager.getInstance().requestAttributionReport(UserManager.getUserId(), 2, 3, uriStr)
                    }
                }
            }
        }
    }

    override fun createListener() {
        LiveEventBus.get<Int>("HOME_NAV_POSITION_CHANGE").observe(this){
            currentHomeNavPos = it
            // Swiping is requested only on the shorts tab, and setViewPager2SlideEnable still
            // refuses it until shorts data has been reported.
            setViewPager2SlideEnable(it == shortsPos)
        }
        LiveEventBus.get<Any>("SHOW_HOME_FRAGMENT_EVENT").observe(this){ showHomeFragment() }
        // The flag is cleared whenever the app-background event arrives.
        LiveEventBus.get<Any>("APP_BACKGROUND_EVENT").observe(this){ DeepLinkManager.hasIPUAAndClipSuccess = false }
    }

    override fun initData() {
    }

    override fun getViewBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)

    private fun initVP2(){
        fragmentList.clear()
        fragmentList.add(0 to { HomeFragment.newInstance() })
        fragmentList.add(1 to { PlayVideoFragment.newInstance() })
        adapter = object: FragmentStateAdapter(this){
            override fun getItemCount(): Int = fragmentList.size
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position].second.invoke()
            }

            override fun getItemId(position: Int): Long {
                return fragmentList[position].first.toLong()
            }

            override fun containsItem(itemId: Long): Boolean {
                return fragmentList.any { it.first.toLong() == itemId }
            }
        }
        binding.viewPager2.adapter = adapter
        // Swiping starts off and is switched on only through setViewPager2SlideEnable.
        binding.viewPager2.isUserInputEnabled = false
        // With a limit equal to the page count (2), both pages stay created while the other is
        // shown.
        binding.viewPager2.offscreenPageLimit = fragmentList.size
        binding.viewPager2.registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPagerPos = position
                // The first selection is not posted: the initial onPageSelected(0) makes the count
                // 1, and a later move to page 1 makes it 2 and posts 1.
                changePositionCount++
                if (changePositionCount > 1){
                    LiveEventBus.get<Int>("HOME_PAGE_POSITION_CHANGE_EVENT").post(position)
                }
            }
        })
    }

    private var changePositionCount = 0 // 跳过初始化时的第一次页面选中回调

    /**
     * Only the true case can switch swiping on here; storing false blocks later enable requests.
     */
    fun setShortsGetData(isGet: Boolean){
        isShortsRequestedData = isGet
        if (currentHomeNavPos == shortsPos && isGet){
            setViewPager2SlideEnable(true)
        }
    }

    private fun setViewPager2SlideEnable(enable: Boolean){
        // Both conditions are required, so either the wrong tab or missing data disables swiping.
        binding.viewPager2.isUserInputEnabled = enable && isShortsRequestedData
    }

    /**
     * 设置子Fragment可见
     */
    private fun showHomeFragment(){
        binding.viewPager2.setCurrentItem(0, true)
    }

    fun showVideoPlayFragment(){
        binding.viewPager2.setCurrentItem(1, true)
    }

    private fun showVideoPlayLoginDialog(){
        ThirdLoginCenterDialog.show(this, UserManager.loginBonus){
            showHomeFragment()
        }
    }

    override fun onBackPressed() {
        if (currentPagerPos == 0){
            // pressTime starts at 0, so the first press always shows the toast; a second press
            // within 2000 ms moves the task to the background.
            if (pressTime + EXIT_INTERVAL > System.currentTimeMillis()){
                moveTaskToBack(true)
            }
            else {
                ToastUtils.showShort(getString(R.string.app_exit_hint))
                pressTime = System.currentTimeMillis()
            }
        } else {
            // On the player page, back either opens the login dialog, whose callback returns home,
            // or returns home directly.
            if (UserManager.needVideoPlayShowLoginDialog()) showVideoPlayLoginDialog()
            else showHomeFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to every fragment attached to this activity's fragment manager,
        // and any exception is printed rather than rethrown.
        runCatching {
            supportFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }.exceptionOrNull()?.printStackTrace()
    }
}
