/*
 * Returns the OS release, device model and brand strings exactly as android.os.Build reports them.
 */
package com.renrivan.tallflix.base.utils

import android.os.Build

object PhoneUtils {
    /**
     *   获取手机系统版本
     */
    fun getPhoneVersion(): String = Build.VERSION.RELEASE

    /**
     *   获取手机型号
     */
    fun getPhoneModel(): String = Build.MODEL

    /**
     *   获取手机品牌
     */
    fun getPhoneBrand(): String = Build.BRAND
}
