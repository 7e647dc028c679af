/*
 * Fills the player route's Postcard with the banner's series id and fixed source labels for
 * BannerClickAction; each withString returns the builder, so the calls chain.
 */
package com.renrivan.tallflix.view.home.view

import com.alibaba.android.arouter.facade.Postcard
import com.renrivan.tallflix.base.model.bean.VideoBean

class BannerVideoPostcard(private val bean: VideoBean) : (Postcard) -> Postcard {
    override fun invoke(it: Postcard): Postcard {
        return it.withString("episode_id", bean.seriesId)
            .withString("page_from", "DiscoverPage")
            .withString("page_from_second_level", "Banner")
    }

}
