/*
 * Adds fixed extras to a route postcard that mark the video play page as the source.
 */
package com.renrivan.tallflix.view.play.view

import com.alibaba.android.arouter.facade.Postcard

internal object PlayVideoFragmentFreeBonusRoute : Function1<Postcard, Postcard> {
    override fun invoke(it: Postcard): Postcard {
        return it.withString("page_from", "VideoPlayPage")
            .withBoolean("FROM_VIDEO_PLAY", true)
            .withInt("payment_channel", 6)
    }
}
