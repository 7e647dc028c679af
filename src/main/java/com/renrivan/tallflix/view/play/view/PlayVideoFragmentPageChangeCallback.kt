/*
 * Keeps the fragment's episode and page index in step with the pager. currentEp is one-based, so
 * position 2 gives episode 3, and in shorts mode it changes only when isShortIntoVideoPlay is
 * true. currentPosition always follows the page, and onPageSelect runs later via post.
 */
package com.renrivan.tallflix.view.play.view

import androidx.viewpager2.widget.ViewPager2
import com.renrivan.tallflix.view.play.widget.OnPageChangeCallback

class PlayVideoFragmentPageChangeCallback internal constructor(
    pager: ViewPager2,
    private val fragment: PlayVideoFragment
) :
    OnPageChangeCallback(pager) {
    override fun onPageSelected(position: Int, pager: ViewPager2) {
        if (fragment.isFromShorts) {
            if (fragment.isShortIntoVideoPlay()) {
                fragment.currentEp = position + 1
            }
        } else {
            fragment.currentEp = position + 1
        }
        fragment.currentPosition = position
        pager.post { fragment.onPageSelect() }
    }
}
