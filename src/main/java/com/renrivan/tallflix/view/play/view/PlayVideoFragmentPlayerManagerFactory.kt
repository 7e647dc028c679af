/*
 * Supplies a new VideoPlayerManager on each call, usable as a lazy initializer.
 */
package com.renrivan.tallflix.view.play.view

import com.renrivan.tallflix.view.play.core.VideoPlayerManager

internal object PlayVideoFragmentPlayerManagerFactory : Function0<VideoPlayerManager> {
    override fun invoke(): VideoPlayerManager = VideoPlayerManager()
}
