/*
 * Serves as a pull-to-refresh header for SmartRefreshLayout, built like the footer: a centred
 * LinearLayout around an inflated layout whose Lottie view plays while refreshing. During a user
 * drag, onMoving sizes the animation in proportion to the pull. Once refreshing begins,
 * onStartAnimator plays it, and onFinish cancels it and returns 0 so that no extra finish delay is
 * requested.
 */
package com.renrivan.tallflix.base.widget.refresh

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.renrivan.tallflix.base.R
import kotlin.math.min

class AppRefreshHeader(context: Context) : LinearLayout(context), RefreshHeader {

    /**
     * Holds the Lottie view found by id lav; every use goes through ?. so a missing view only
     * skips scaling and playback.
     */
    private var lottieView: LottieAnimationView? = null

    init {
        this.gravity = Gravity.CENTER

        // A null root drops the XML root's layout params, so the view is added with LinearLayout
        // defaults.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_refresh_header, null)
        lottieView = view.findViewById(R.id.lav)
        addView(view)
    }

    /**
     * Always declines automatic opening.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        lottieView?.cancelAnimation()
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int,
    ) {
        // Only moves made by the user's finger rescale the animation. Moves from the layout's own
        // rebound leave the last scale in place.
        if (isDragging) {
            // percent is the pull offset relative to the header height. A half pull (0.5) draws
            // the animation at half size, and any overpull above 1 stays at full size.
            val newScale = min(percent, 1f)
            lottieView?.scaleX = newScale
            lottieView?.scaleY = newScale
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        lottieView?.playAnimation()
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }
}
