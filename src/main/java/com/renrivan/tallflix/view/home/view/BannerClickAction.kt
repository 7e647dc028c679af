/*
 * Handles a tap on a discover-page banner: a destinationType of 0 opens the player with
 * BannerVideoPostcard, 2 passes destinationLink to the route parser, and any other value navigates
 * nowhere.
 */
package com.renrivan.tallflix.view.home.view

import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.manager.ParseRouteManager
import com.renrivan.tallflix.utils.AnalyticsUtils

object BannerClickAction : (VideoBean, Int) -> Unit {
    override fun invoke(bean: VideoBean, index: Int) {
        when (bean.destinationType) {
            0 -> {
                Page.withInfo("/app/playVideo", BannerVideoPostcard(bean))
            }

            2 -> {
                ParseRouteManager.parseRoute(
                    bean.destinationLink ?: "",
                    "DiscoverPage", "Banner"
                )
            }
        }
        // Every tap is logged, whatever the type, after any navigation call has returned.
        AnalyticsUtils.discoverBannerClick(bean.destinationLink, bean.destinationType, index)
    }

}
