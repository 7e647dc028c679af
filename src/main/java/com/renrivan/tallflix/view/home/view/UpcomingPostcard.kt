/*
 * Fills a Postcard for an upcoming title: unlike the series Postcards, it sends the id under
 * upcoming_id, along with the DiscoverPage source and the caller's title as the second-level
 * source.
 */
package com.renrivan.tallflix.view.home.view

import com.alibaba.android.arouter.facade.Postcard
import com.renrivan.tallflix.base.model.bean.UpcomingBean

class UpcomingPostcard(private val bean: UpcomingBean, private val title: String) :
    (Postcard) -> Postcard {
    override fun invoke(it: Postcard): Postcard {
        return it.withString(
            "upcoming_id",
            bean.upcomingId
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
