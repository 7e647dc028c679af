/*
 * Builds the player Postcard that resumes a watched series: besides the id and source labels, it
 * passes the episode number as current_ep and the saved progress, converted with toInt(), as
 * current_start_time.
 */
package com.renrivan.tallflix.view.home.view

import com.alibaba.android.arouter.facade.Postcard
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean

class WatchHistoryPostcard(private val bean: WatchHistoryBean) : (Postcard) -> Postcard {
    override fun invoke(it: Postcard): Postcard {
        return it.withString(
            "episode_id",
            bean.id
        ).withInt(
            "current_ep",
            bean.episodeSort
        ).withString(
            "page_from",
            "DiscoverPage"
        ).withString(
            "page_from_second_level",
            "DiscoverQuickAccess"
        ).withInt(
            "current_start_time",
            bean.progressInSeconds.toInt()
        )
    }

}
