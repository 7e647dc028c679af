/*
 * Thin Context and Number helpers that forward to ContextCompat, Resources and the utilcode
 * SizeUtils, ScreenUtils and BarUtils. The receiver context is not read by dp2px, getScreenWidth,
 * getScreenHeight or getStatusBarHeight.
 */
package com.renrivan.tallflix.base.ext

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * 上下文扩展函数，提供常用的颜色、尺寸转换和屏幕尺寸获取方法
 */
fun Context.color(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

fun Context.dimen(@DimenRes resId: Int): Float = this.resources.getDimension(resId)

fun Context.string(@StringRes resId: Int): String = this.resources.getString(resId)

fun Context.dp2px(dp: Float): Int = SizeUtils.dp2px(dp)

/**
 * Any Number type is accepted and converted to Float first, so 12 and 12.0 give the same pixels.
 */
fun Number.dp2px(): Int = SizeUtils.dp2px(this.toFloat())

fun Number.sp2px(): Int = SizeUtils.sp2px(this.toFloat())

fun Context.getScreenWidth(): Int = ScreenUtils.getScreenWidth()

fun Context.getScreenHeight(): Int = ScreenUtils.getScreenHeight()

fun Context.getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()
