/*
 * Handles a tap on a quick-access history entry: it logs the series id and episode number first,
 * then opens the player through WatchHistoryPostcard.
 */
package com.renrivan.tallflix.view.home.view

import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.utils.AnalyticsUtils

object WatchHistoryClickAction : (WatchHistoryBean) -> Unit {
    override fun invoke(bean: WatchHistoryBean) {
        AnalyticsUtils.discoverQuickAccessClick(bean.id, bean.episodeSort)
        Page.withInfo("/app/playVideo", WatchHistoryPostcard(bean))
    }

}
