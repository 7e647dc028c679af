/*
 * Plays a short scale pulse on a view: it shrinks to 0.9, grows to 1.1, then returns to 1.0, in
 * three 100 ms steps, for about 300 ms in total.
 */
package com.renrivan.tallflix.base.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.OvershootInterpolator

object AnimatorUtils {

    /**
     * 保存 anim
     */
    fun playSaveAnim(ivCollect: View) {
        // Each animator gives only an end value, so it starts from the view's scale at the moment
        // it begins; the second and third steps continue from where the previous one ended.
        val shrinkAnim = ObjectAnimator.ofPropertyValuesHolder(
            ivCollect,
            PropertyValuesHolder.ofFloat("scaleX", 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 0.9f)
        ).apply {
            duration = 100
        }

        val enlargeAnim = ObjectAnimator.ofPropertyValuesHolder(
            ivCollect,
            PropertyValuesHolder.ofFloat("scaleX", 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f)
        ).apply {
            duration = 100
        }

        val restoreAnim = ObjectAnimator.ofPropertyValuesHolder(
            ivCollect,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f)
        ).apply {
            duration = 100
        }

        AnimatorSet().apply {
            playSequentially(shrinkAnim, enlargeAnim, restoreAnim)
            // The set's interpolator is applied to each child animation, so every step overshoots
            // its target slightly before settling.
            interpolator = OvershootInterpolator()
            start()
        }
    }
}
