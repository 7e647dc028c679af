/*
 * Styles ViewPager2 pages by their offset from the current page. The centred page keeps full size
 * and opacity, while its neighbours shrink, fade, drop in elevation and can turn about the Y axis.
 * The constructor rejects minScale or unSelectedItemAlpha outside 0..1. Each transformPage call
 * then sets every property again from abs(position).
 */
package com.renrivan.tallflix.base.widget.viewpager2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ScaleAlphaPageTransformer(
    private val orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL,
    private val minScale: Float = 0.85f,
    private val unSelectedItemRotation: Float = 0f,
    private val unSelectedItemAlpha: Float = 0.6f,
    private val itemGap: Float = 0f,
) : ViewPager2.PageTransformer {

    init {
        if (minScale !in 0f..1f) {
            throw IllegalArgumentException("minScale value should be between 1.0 to 0.0")
        }
        if (unSelectedItemAlpha !in 0f..1f) {
            throw IllegalArgumentException("unSelectedItemAlpha value should be between 1.0 to 0.0")
        }
    }

    /**
     * Always overwritten at the start of transformPage, so this starting value is never used.
     */
    private var scalingValue = 0.2f

    override fun transformPage(page: View, position: Float) {
        // Smaller minScale values get a steeper shrink rate. With the default 0.85 the rate is
        // 0.2, so a page at position 1 computes 0.8 and is clamped up to 0.85.
        scalingValue = when {
            minScale >= 0.8 -> 0.2f
            minScale >= 0.6 -> 0.3f
            else -> 0.4f
        }

        // Pages nearer the centre get higher elevation, so they draw above the pages further out.
        page.elevation = -abs(position)
        // Falls from 1 at the centre to 0.5 at one page away, and stays at 0.5 beyond that.
        val alphaFactor = (1 - abs(position * 0.5f)).coerceAtLeast(0.5f)
        val rotateValue = if (position > 0) unSelectedItemRotation else -unSelectedItemRotation


        val scalingFactor = (1 - scalingValue * abs(position))

        page.scaleX = scalingFactor.coerceAtLeast(minScale)
        page.scaleY = scalingFactor.coerceAtLeast(minScale)

        if (unSelectedItemRotation != 0f) {
            // With a rotation of 30, a page at position 1 turns 0.5 × 30 = 15 degrees, and a page
            // at -1 turns -15 degrees.
            page.rotationY = (1 - alphaFactor) * (rotateValue)
        }

        if (unSelectedItemAlpha != 1f) {
            // Alpha goes from 1 at the centre to unSelectedItemAlpha at ±1, then falls as
            // unSelectedItemAlpha/p², giving a quarter of it at position 2.
            if (position !in -1f..1f) {
                val rotatedAlpha = unSelectedItemAlpha / abs(position * position)
                page.alpha = rotatedAlpha
            } else {
                val rotatedAlpha = unSelectedItemAlpha + (1 - abs(position)) * (1 - unSelectedItemAlpha)
                page.alpha = rotatedAlpha
            }
        }


    }
}
