package com.renrivan.tallflix.manager

import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ShareParseBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.view.webview.view.WebBaseActivity
import com.yj.attribution.bean.CustomAttributionBean

object DeepLinkManager {
    /**
     * Set by either referrer callback, even for a null bean; until then AppsFlyer links are only
     * cached.
     */
    var hasInstallReferrerCompleted = false
    var appsFlyerDeepLinkUrl: String? = null
    var shareParseBean: ShareParseBean? = null
    var mCustomAttributionBean: CustomAttributionBean? = null
    var pushUrl: String? = null
    /**
     * Latch: after the first dealDeepLinkUrl call, every later call returns at once.
     */
    var hasIPUAAndClipSuccess = false

    /**未登录时先缓存归因信息，登录后再解析其中的deepLink
     */
    fun parseInstallReferrer(customAttributionBean: CustomAttributionBean?) {
        hasInstallReferrerCompleted = true
        try {
            customAttributionBean?.let { bean ->
                if (!UserManager.isLogin) {
                    mCustomAttributionBean = bean
                    return
                }
                val deepLink = bean.deepLink
                if (deepLink.isNullOrEmpty()) {
                    mCustomAttributionBean = null
                    return
                }
                // A referrer link drops any cached AppsFlyer or share link; a link without this
                // prefix is discarded.
                if (deepLink.startsWith("tallflix:///")) {
                    appsFlyerDeepLinkUrl = null
                    shareParseBean = null
                    dealDeepLinkUrl(bean.deepLink)
                }
                mCustomAttributionBean = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            mCustomAttributionBean = null
        }
    }

    fun dealDeepLinkUrl(deepLink: String) {
        if (hasIPUAAndClipSuccess) return
        hasIPUAAndClipSuccess = true
        if (deepLink.startsWith("tallflix:///player/")) {
            val params = deepLink.substringAfter("?")
            val map = Util.parseDeepLink(params)
            val id = deepLink.substringAfter("tallflix:///player/").substringBefore("?")
            val start = map["episoder"]?.toIntOrNull() ?: 1
            Page.withInfo("/app/playVideo") {
                it.withString("episode_id", id)
                it.withInt("current_ep", start)
                it.withString("page_from", "deepLink")
            }
        } else if (deepLink.startsWith("tallflix:///web/")) {
            // The query part is dropped before the page opens.
            val h5Url = deepLink.substringAfter("tallflix:///web/").substringBefore("?")
            WebBaseActivity.toH5(h5Url)
        } else if (deepLink.startsWith("tallflix:///open_link/")) {
            val otherUrl = deepLink.substringAfter("tallflix:///open_link/").substringBefore("?")
            Util.openWebsite(otherUrl)
        }
    }


    fun onInstallReferrerNotMatch() {
        hasInstallReferrerCompleted = true
        // Replays a link cached before the referrer finished; it still waits if the user is logged
        // out.
        appsFlyerDeepLinkUrl?.let {
            dealAppsFlyerDeepLinkUrl(it)
        }
    }

    fun dealAppsFlyerDeepLinkUrl(deepLink: String) {
        //referrer未完成或未登录时先缓存链接
        if (!hasInstallReferrerCompleted) {
            appsFlyerDeepLinkUrl = deepLink
            return
        }

        if (!UserManager.isLogin) {
            appsFlyerDeepLinkUrl = deepLink
            return
        }

        dealDeepLinkUrl(deepLink)

        // Cleared even when the latch made dealDeepLinkUrl ignore the link.
        appsFlyerDeepLinkUrl = null
        shareParseBean = null
    }

    fun dealShareUrl() {
        shareParseBean?.let {
            // Cleared before navigating so a share link opens once; login and the latch are not
            // checked here.
            shareParseBean = null
            Page.withInfo("/app/playVideo") { routerPage ->
                routerPage.withString("episode_id", it.seriesId)
                routerPage.withInt("current_ep", it.currentEp)
                routerPage.withString("page_from", "shareLink")
            }
        }
    }

}
