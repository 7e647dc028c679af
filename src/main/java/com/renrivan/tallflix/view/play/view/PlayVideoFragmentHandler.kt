/*
 * Hides the status bar, the title group and the current holder's bottom-right and play-pause
 * controls when a message whose what is 1 arrives. Nothing happens when there is no current
 * holder, or when the fragment is in shorts mode and isShortIntoVideoPlay is false. runCatching
 * discards any error raised while doing this.
 */
package com.renrivan.tallflix.view.play.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

@SuppressLint("HandlerLeak")
class PlayVideoFragmentHandler internal constructor(
    private val fragment: PlayVideoFragment,
    looper: Looper
) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        runCatching {
            // Auto-hide the title bar and player controls
            val holder = if (msg.what == 1) fragment.getCurrentHolder() else null
            if (holder != null) {
                if (!fragment.isFromShorts || fragment.isShortIntoVideoPlay()) {
                    fragment.hideStatusBar(true)
                    fragment.binding.groupTitle.visibility = View.GONE
                    holder.binging.clItemView.showBottomRight(false)
                    holder.binging.clItemView.showPlayPause(false)
                }
            }
        }
    }
}
