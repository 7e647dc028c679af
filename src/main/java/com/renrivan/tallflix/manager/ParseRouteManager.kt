/*
 * Turns in-app route strings and push deep links into page navigation. parseRoute matches exact
 * route paths and forwards the origin page. dealPushUrl checks scheme prefixes in order and takes
 * the id or target from the text before "?". It then opens the player, rewards, an in-app web page
 * or a website. Input that matches nothing is ignored.
 */
package com.renrivan.tallflix.manager

import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.view.webview.view.WebBaseActivity

/**
 * 页面跳转管理类
 */
object ParseRouteManager {
    /**
     * 处理路由的方法
     */
    fun parseRoute(route: String, fromPage: String, fromPageSecondLevel: String?) {
        // Only exact string matches act, and any other route does nothing.
        when (route) {
            "/app/topUp" -> {
                Page.withInfo("/app/topUp") {
                    it.withString("page_from", fromPage)
                    // The second-level origin may be null and is passed on unchanged.
                    it.withString("page_from_second_level", fromPageSecondLevel)
                }
            }
            "/app/rewards" -> {
                Page.to("/app/rewards")
            }
        }
    }

    fun dealPushUrl(deepLink: String) {
        // Parse errors, such as a non-numeric episoder, are swallowed here, so a bad link is
        // simply dropped.
        runCatching {
            when {
                deepLink.startsWith("tallflix:///player/") -> {
                    // When the link has no "?", substringAfter returns the whole link, and that
                    // whole link is parsed as parameters.
                    val pargsStr = deepLink.substringAfter("?")
                    val sPargsMap = Util.parseDeepLink(pargsStr)
                    val seriesId =
                        deepLink.substringAfter("tallflix:///player/")
                            .substringBefore("?")
                    // Defaults to episode 1 when the parameter is absent.
                    val episoder = sPargsMap["episoder"]?.toInt() ?: 1
                    Page.withInfo("/app/playVideo") {
                        it.withString("episode_id", seriesId)
                        it.withInt("current_ep", episoder)
                        it.withString("page_from", "pushLink")
                    }
                }
                // This is a prefix test, so any path beginning with checkin opens rewards.
                deepLink.startsWith("tallflix:///checkin") -> {
                    Page.to("/app/rewards")
                }
                deepLink.startsWith("tallflix:///web/") -> {
                    val toUrl =
                        deepLink.substringAfter("tallflix:///web/").substringBefore("?")
                    WebBaseActivity.toH5(toUrl)
                }
                deepLink.startsWith("tallflix:///open_link/") -> {
                    val toUrl =
                        deepLink.substringAfter("tallflix:///open_link/")
                            .substringBefore("?")
                    // This uses the same extraction as the web branch, but hands the target to
                    // Util.openWebsite instead of the in-app page.
                    Util.openWebsite(toUrl)
                }
            }
        }
    }
}
