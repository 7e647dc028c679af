/*
 * Turns a horizontal drag anywhere over this layout into touch input for a bound NiftySlider,
 * while taps still reach the children. On ACTION_DOWN a copy of the event is kept. Once the finger
 * has moved at least the touch slop sideways, that copy is replayed to the slider, followed by
 * every later move and the final up or cancel. The overlay added in onFinishInflate gives the
 * layout a clickable child covering its whole area, so that touches land on a view.
 */
package com.renrivan.tallflix.view.play.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.litao.slider.NiftySlider

class SeekTouchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Generated once per instance, so onFinishInflate can tell whether the overlay has already
     * been added.
     */
    private val mTouchID: Int = generateViewId()
    private var mTouchSlop: Int = 0
    private var mIsTouchMoved = false
    /**
     * This view owns the copied down event and recycles it before replacing or dropping it.
     */
    private var mDownEvent: MotionEvent? = null
    private var mInitialTouchX = 0f
    /**
     * Until bind is called, drags are still tracked but nothing is forwarded.
     */
    private var mSlider: NiftySlider? = null

    init {
        val vc = ViewConfiguration.get(context)
        mTouchSlop = vc.scaledTouchSlop
    }

    fun bind(slider: NiftySlider) {
        mSlider = slider
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Clickable full-size view at the bottom so this layout always receives the touch stream
        if (findViewById<View>(mTouchID) == null) {
            val button = TextView(context)
            button.id = mTouchID
            button.isClickable = true
            // Index 0 puts the overlay below all inflated children, and addViewInLayout adds it
            // without requesting a new layout.
            addViewInLayout(
                button,
                0,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                })
        }
    }

    // Once a horizontal drag exceeds the touch slop, the gesture (starting with the saved
    // down event) is forwarded to the bound slider.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mIsTouchMoved = false
                mInitialTouchX = ev.x
                // The old copy goes back to the event pool before a new one is obtained, so no
                // copy is left behind.
                mDownEvent?.recycle()
                mDownEvent = MotionEvent.obtain(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // With a slop of 8 px and a down at x=100, a move to 105 is ignored and a move to
                // 109 starts forwarding. After that, every move is forwarded, even one back near
                // 100.
                if (Math.abs(ev.x - mInitialTouchX) >= mTouchSlop || mIsTouchMoved) {
                    mIsTouchMoved = true
                    if (mDownEvent != null) {
                        if (mSlider != null) {
                            // The down is replayed first, so the slider sees a full gesture that
                            // starts where the finger went down.
                            mSlider!!.onTouchEvent(mDownEvent!!)
                        }
                    }
                    // Clearing the copy means the down is replayed only on the first move past the
                    // slop.
                    mDownEvent?.recycle()
                    mDownEvent = null
                    if (mSlider != null) {
                        mSlider!!.onTouchEvent(ev)
                    }
                    return super.dispatchTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mIsTouchMoved) {
                    if (mSlider != null) {
                        mSlider!!.onTouchEvent(ev)
                    }
                    // Returning without calling super means the children never receive the up or
                    // cancel of a dragged gesture.
                    return true
                } else {
                    // On a tap the saved down is thrown away, and the event goes to the children
                    // as usual.
                    mDownEvent?.recycle()
                    mDownEvent = null
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
