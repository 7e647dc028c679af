/*
 * Wraps a slider that shows playback progress and reports user drags to one OnSeekListener.
 * setDuration sets the slider range, and setCurrentPosition moves the thumb from playback unless a
 * drag is in progress. The touch start, value and touch stop listeners make a start, peek, stop
 * sequence, guarded by mTouchSeeking. During a drag the time labels are shown, and every value is
 * clamped to 0..mDuration before the listener gets it. The thumb and track animate between a thin
 * resting look and a larger pressed look.
 */
package com.renrivan.tallflix.view.play.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.litao.slider.NiftySlider
import com.litao.slider.effect.AnimationEffect
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.dp2px
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.databinding.LayoutSeekbarContainerBinding

class VideoSeekBarLayer(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    val binding = LayoutSeekbarContainerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Upper bound for every reported position; it stays 0 until setDuration is called, so any
     * earlier seek clamps to 0.
     */
    private var mDuration = 0L // 视频总进度
    /**
     * True from touch start to touch stop; while true, setCurrentPosition is ignored so playback
     * updates cannot pull the thumb from under the finger.
     */
    private var mTouchSeeking = false // 是否正在手动拖动进度条
    /**
     * Clamped value at touch start, kept so onUserSeekStop can report both ends of the drag.
     */
    private var mStartSeekProgress = 0f

    private var mOnUserSeekListener: OnSeekListener? = null


    init {
        initListener()
    }


    /**
     * Converts whole dp to px through the context extension; used for the effect sizes below.
     */
    private fun dp2px(dp: Int) = context.dp2px(dp.toFloat())

    private fun initListener() {
        val whiteColor = context.getColor(R.color.white)
        val alphaColor = context.getColor(R.color.white_80)
        val alpha20Color = context.getColor(R.color.white_20)

        binding.sbSlider.apply {
            // The src values are the resting look and the target values the pressed look;
            // AnimationEffect animates between them with the interpolator set at the end.
            setEffect(
                AnimationEffect(this).apply {
                    srcTrackHeight = dp2px(2)
                    srcThumbHeight = dp2px(4)
                    srcThumbWidth = dp2px(4)
                    srcThumbRadius = dp2px(2)
                    srcThumbColor = whiteColor
                    srcTrackColor = alphaColor
                    srcInactiveTrackColor = alpha20Color

                    // 选中后的属性
                    targetTrackHeight = dp2px(9)
                    targetThumbHeight = dp2px(16)
                    targetThumbWidth = dp2px(16)
                    targetThumbRadius = dp2px(8)
                    targetThumbColor = whiteColor
                    targetTrackColor = alphaColor
                    targetInactiveTrackColor = alpha20Color

                    // 添加动画变化时的监听器。
                    setAnimationListener(object : AnimationEffect.OnAnimationChangeListener {
                        override fun onEnd(slider: NiftySlider) {
                        }
                    })
                    setInterpolator(FastOutLinearInInterpolator())
                }
            )
            trackTintList = ColorStateList.valueOf(alphaColor)
            trackInactiveTintList = ColorStateList.valueOf(alpha20Color)
            thumbTintList = ColorStateList.valueOf(whiteColor)
            thumbShadowColor = context.getColor(R.color.color_04000A)
        }
        binding.slideTouchAreaView.bind(binding.sbSlider) // 加大滑块触摸感应范围

        // 滑动条变化监听，滑动中回调
        binding.sbSlider.addOnValueChangeListener { slider, value, fromUser ->
            if (!fromUser) {
                return@addOnValueChangeListener
            }

            // Clamps the value to 0..mDuration, because the slider range can be wider than the
            // duration: with mDuration 40 the range is 0..100, so a value of 80 reports 40.
            val onSeekToProgress = value.coerceAtLeast(0f).run {
                if (this > mDuration.toFloat()) {
                    mDuration.toFloat()
                } else {
                    this
                }
            }

            // The labels update on any user change, but the listener hears peeks only while a
            // touch drag is active.
            binding.tvTimeCurrent.text = TimeUtil.time2PlayString(onSeekToProgress.toLong())
            val timeTotal = " / ${TimeUtil.time2PlayString(mDuration)}"
            binding.tvTimeTotal.text = timeTotal

            if (!mTouchSeeking) {
                return@addOnValueChangeListener
            }

            mOnUserSeekListener?.onUserSeekPeeking(onSeekToProgress.toLong())
        }

        // 开始拖动
        binding.sbSlider.addOnSliderTouchStartListener {
            // Ignores a second start without a stop, so mStartSeekProgress keeps the first value.
            if (mTouchSeeking) return@addOnSliderTouchStartListener
            mTouchSeeking = true

            binding.clTime.visibility = VISIBLE

            // Same clamp as the value listener, written as if/else; for example -3 becomes 0.
            mStartSeekProgress = it.value.run {
                if (this < 0) {
                    0f
                } else if (this > mDuration) {
                    mDuration.toFloat()
                } else {
                    this
                }
            }
            mOnUserSeekListener?.onUserSeekStart(mStartSeekProgress.toLong())
        }

        // 结束拖动
        binding.sbSlider.addOnSliderTouchStopListener {
            // Ignores a stop with no matching start, so the listener never gets a stop without a
            // start.
            if (!mTouchSeeking) {
                return@addOnSliderTouchStopListener
            }
            mTouchSeeking = false

            binding.clTime.visibility = GONE

            val onSeekToProgress = it.value.run {
                if (this < 0) {
                    0f
                } else if (this > mDuration) {
                    mDuration.toFloat()
                } else {
                    this
                }
            }

            // Reports both ends of the drag, for example onUserSeekStop(1000, 3000) for a drag
            // from 1000 released at 3000; the floats are truncated to Long.
            mOnUserSeekListener?.onUserSeekStop(
                mStartSeekProgress.toLong(),
                onSeekToProgress.toLong()
            )
        }
    }

    fun setDuration(duration: Long) {
        // Returns early on the same duration, so the slider range is not set again.
        if (this.mDuration == duration) return
        this.mDuration = duration
        binding.sbSlider.valueFrom = 0f
        // valueTo has a floor of 100 so the range never collapses to zero width; with duration 0
        // the range is 0..100 but reported values clamp to 0.
        binding.sbSlider.valueTo = mDuration.coerceAtLeast(100L).toFloat()
    }

    fun setCurrentPosition(currentPosition: Long) {
        // Dropped while dragging. Positions above mDuration are clamped to it; negative positions
        // pass through unchanged.
        if (mTouchSeeking) return
        var currentPosition = currentPosition
        if (currentPosition > mDuration) {
            currentPosition = mDuration
        }
        binding.sbSlider.setValue(currentPosition.toFloat())
    }

    /**
     * Sets the value to 0 whether or not a drag is in progress.
     */
    fun clearProgress() {
        binding.sbSlider.setValue(0f)
    }


    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    fun setOnSeekListener(listener: OnSeekListener) {
        this.mOnUserSeekListener = listener
    }

    interface OnSeekListener {
        fun onUserSeekStart(startPosition: Long) // 开始尝试拖动

        fun onUserSeekPeeking(peekPosition: Long) // 拖动中

        fun onUserSeekStop(startPosition: Long, seekToPosition: Long) // 结束拖动
    }
}
