/*
 * Fills a Postcard with the series id, a fixed DiscoverPage source and the caller's title as the
 * second-level source; each chained withString adds one extra to the same builder.
 */
package com.renrivan.tallflix.view.home.view

import com.alibaba.android.arouter.facade.Postcard
import com.renrivan.tallflix.base.model.bean.SeriesBean

class RecommendPostcard(private val bean: SeriesBean, private val title: String) :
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
