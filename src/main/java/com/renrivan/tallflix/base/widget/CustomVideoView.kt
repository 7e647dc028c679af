/*
 * A video view that turns raw touches into single-tap, double-tap and long-press callbacks held in
 * replaceable lambdas. The touch listener set up during construction feeds every event to one
 * GestureDetector, whose callbacks invoke those lambdas. A double tap records its time, and a
 * single tap confirmed within doubleClickInterval milliseconds after it is dropped. Each
 * dispatched event is also passed to DetectTouchUtils before normal handling.
 */
package com.renrivan.tallflix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.tencent.rtmp.ui.TXCloudVideoView

class CustomVideoView(context: Context, attrs: AttributeSet) : TXCloudVideoView(context, attrs) {
    val doubleClickInterval = 650
    private var onSingleClick: () -> Unit = {}
    private var onDoubleClick: () -> Unit = {}
    fun setOnSingleClick(listener: () -> Unit) { onSingleClick = listener }
    fun setOnDoubleClick(listener: () -> Unit) { onDoubleClick = listener }
    var onLongClick: () -> Unit = {}

    init {
        initListener()
    }

    /**
     * Epoch milliseconds of the last double tap. It starts at 0, so single taps before any double
     * tap always pass the interval check.
     */
    var lastDoubleClickTime: Long = 0

    private fun initListener() {
        val gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Example: a double tap at t=1000 and a single tap confirmed at t=1400 give
                    // 400, which is not over 650, so the tap is ignored. At t=1700 the gap is 700
                    // and the tap fires.
                    if (System.currentTimeMillis() - lastDoubleClickTime > doubleClickInterval) {
                        onSingleClick.invoke()
                    }
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    lastDoubleClickTime = System.currentTimeMillis()
                    onDoubleClick.invoke()
                    return super.onDoubleTap(e)
                }

                override fun onLongPress(e: MotionEvent) {
                    onLongClick.invoke()
                    super.onLongPress(e)
                }
            })
        setOnTouchListener { _: View, event: MotionEvent ->
            gestureDetector.onTouchEvent(event)
            // Returning true claims every event, so the detector sees the full gesture and the
            // view's own click handling never runs.
            true
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each event is reported with this view and a "com.tencent" tag before dispatch continues
        // as usual.
        DetectTouchUtils.viewOnTouch("com.tencent", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (false) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
