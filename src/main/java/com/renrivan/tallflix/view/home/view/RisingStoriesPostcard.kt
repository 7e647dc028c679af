/*
 * Puts the series id under episode_id, DiscoverPage as the source and the given title as the
 * second-level source onto the Postcard it receives, returning that builder for navigation.
 */
package com.renrivan.tallflix.view.home.view

import com.alibaba.android.arouter.facade.Postcard
import com.renrivan.tallflix.base.model.bean.SeriesBean

class RisingStoriesPostcard(private val bean: SeriesBean, private val title: String) :
    (Postcard) -> Postcard {
    override fun invoke(it: Postcard): Postcard {
        return it.withString(
            "episode_id",
            bean.seriesId
        ).withString(
            "page_from",
            "DiscoverPage"
        )
            .withString(
                "page_from_second_level",
                title
            )

    }

}
