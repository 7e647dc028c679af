package com.renrivan.tallflix.view.play.widget

import androidx.viewpager2.widget.ViewPager2

/**
 * A page callback that hands the pager it was made for along with the selected position.
 */
abstract class OnPageChangeCallback(private val pager: ViewPager2) : ViewPager2.OnPageChangeCallback() {

    abstract fun onPageSelected(position: Int, pager: ViewPager2)

    override fun onPageSelected(position: Int) {
        onPageSelected(position, pager)
    }
}
