/*
 * Debounces clicks: a tap runs the action only if at least interval ms have passed since the last
 * accepted tap. Every tap is still reported to Sensors analytics.
 */
package com.renrivan.tallflix.base.ext

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Top-level, so it is shared by every view using clickNoRepeatListener; a tap on one view also
 * blocks taps on others within the interval.
 */
var lastClickTime: Long = 0L

/**
 * 防重复点击扩展
 *
 * @param interval 两次点击的最小间隔（毫秒）
 * @param action 要执行的操作
 */
fun View.clickNoRepeatListener(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Zero means no tap accepted yet. With 500 ms, taps at 1000 and 1300 run the action once,
        // and a tap at 1500 runs it again.
        if (lastClickTime == 0L || currentTimeMillis - lastClickTime >= interval) {
            lastClickTime = currentTimeMillis
            action(it)
        }
        // 通过 SensorsDataAutoTrackHelper 采集点击事件
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
