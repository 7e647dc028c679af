/*
 * Handles a tap on a popular-now item, choosing navigation by destinationType and logging the
 * click with its position.
 */
package com.renrivan.tallflix.view.home.view

import com.renrivan.tallflix.base.model.bean.WaterFallRes
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.manager.ParseRouteManager
import com.renrivan.tallflix.utils.AnalyticsUtils

object PopularNowClickAction : (WaterFallRes, Int, String) -> Unit {
    override fun invoke(bean: WaterFallRes, index: Int, title: String) {
        when (bean.destinationType) {
            0 -> {
                // For type 0, a null or empty link returns here, so neither the player opens nor
                // the analytics call runs.
                if (bean.destinationLink.isNullOrEmpty()) {
                    return
                }
                Page.withInfo("/app/playVideo", PopularNowPostcard(bean, title))
            }

            2 -> {
                ParseRouteManager.parseRoute(
                    bean.destinationLink ?: "",
                    "DiscoverPage", title
                )
            }
        }
        // Reached for type 2, for unmatched types, and for type 0 only when the link is non-empty.
        AnalyticsUtils.discoverWaterClick(bean.destinationLink, bean.destinationType, index)
    }
}
