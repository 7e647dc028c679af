/*
 * Wraps Android's CountDownTimer so callers give a duration in seconds and receive tick and finish
 * callbacks. Starting again cancels the previous timer, so only one countdown delivers callbacks
 * at a time. The callbacks are kept in fields that the timer reads each time it fires.
 */
package com.renrivan.tallflix.base.utils

import android.os.CountDownTimer

class CountdownTimer {

    private var countDownTimer: CountDownTimer? = null

    private var onTickListener: ((Long) -> Unit)? = null
    private var onFinishListener: (() -> Unit)? = null

    private var isTimerRunning = false

    private var milliSecondsRemaining: Long = 0


    fun startCountDown(
        durationInSeconds: Long,
        countDownInterval: Long = 1000L,
        onTick: ((Long) -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        /** 将秒转换为毫秒 */
        milliSecondsRemaining = durationInSeconds * 1000
        countDownTimer?.cancel()
        // For example, 10 seconds gives 10,000 ms; with the default 1000 ms interval, onTick
        // receives roughly 10,000, 9,000, … as millisUntilFinished.
        countDownTimer = object : CountDownTimer(milliSecondsRemaining, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                onTickListener?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                isTimerRunning = false
                milliSecondsRemaining = 0
                onFinishListener?.invoke()
            }
        }
        // These fields are assigned before start(), and the timer reads them when it fires, so the
        // new callbacks are used.
        onTickListener = onTick
        onFinishListener = onFinish
        countDownTimer?.start()
        isTimerRunning = true
    }

    /**
     * Android's cancel() does not call onFinish, so a stopped countdown never runs its finish
     * callback.
     */
    fun stopCountDown() {
        countDownTimer?.cancel()
        isTimerRunning = false
    }
}
