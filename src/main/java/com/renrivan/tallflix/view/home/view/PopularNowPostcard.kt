/*
 * Builds the player Postcard for a popular-now item, sending destinationLink as episode_id and the
 * caller's section title as the second-level source.
 */
package com.renrivan.tallflix.view.home.view

import com.alibaba.android.arouter.facade.Postcard
import com.renrivan.tallflix.base.model.bean.WaterFallRes

class PopularNowPostcard(private val bean: WaterFallRes, private val title: String) :
    (Postcard) -> Postcard {
    override fun invoke(it: Postcard): Postcard {
        return it.withString("episode_id", bean.destinationLink)
            .withString("page_from", "DiscoverPage")
            .withString("page_from_second_level", title)
    }

}
