/*
 * Fills a route postcard with the fragment's current episode id, episode number and speed, plus
 * the given watch time. It also marks the launch as not coming from shorts.
 */
package com.renrivan.tallflix.view.play.view

import com.alibaba.android.arouter.facade.Postcard

internal class PlayVideoFragmentWatchTimeRoute(
    private val fragment: PlayVideoFragment,
    private val watchTime: Int
) :
    Function1<Postcard, Postcard> {
    override fun invoke(it: Postcard): Postcard {
        return it.withString("episode_id", fragment.episodeId)
            .withBoolean("come_from_shorts", false)
            .withInt("current_ep", fragment.currentEp)
            .withFloat("current_speed", fragment.currentSpeed)
            .withInt("watch_time", watchTime)
    }
}
