/*
 * Serves as a load-more footer for SmartRefreshLayout, shown as a centred LinearLayout holding an
 * inflated layout with a Lottie view. The refresh layout drives it only through RefreshFooter
 * callbacks: onStartAnimator starts playback, and onFinish cancels it and returns 0 as the finish
 * delay. The drag, release, state and colour callbacks do nothing. getView returns this same
 * LinearLayout, so the whole container is what the layout measures and moves.
 */
package com.renrivan.tallflix.base.widget.refresh

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.renrivan.tallflix.base.R

/**
 * Tallflix Refresher footer view.
 *
 * Description: Custom footer based on lottie animation.
 *
 * @see RefreshFooter
 */
class AppRefreshFooter(context: Context) : LinearLayout(context), RefreshFooter {

    /**
     * Nullable and read only with ?. so that, if the inflated layout has no view with id lav, the
     * animation calls are simply skipped.
     */
    private var lottieView: LottieAnimationView? = null

    init {
        this.gravity = Gravity.CENTER

        // Inflating with a null root means the XML root's own layout params are ignored, and
        // addView then gives it default LinearLayout params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_refresh_header, null)
        lottieView = view.findViewById(R.id.lav)
        addView(view)
    }

    /**
     * Returning false declines automatic opening, whatever the arguments.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move along with the content instead of staying fixed behind
        // it.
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

    /**
     * Always reports the no-more-data state as supported, although nothing shown changes for it.
     */
    override fun setNoMoreData(noMoreData: Boolean) = true

    override fun setPrimaryColors(vararg colors: Int) {
    }
}
