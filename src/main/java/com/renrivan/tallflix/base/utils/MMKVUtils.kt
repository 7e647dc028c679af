package com.renrivan.tallflix.base.utils

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * MMKV存储
 */
object MMKVUtils {
    /**
     * Stays null until initMMKV succeeds. Until then, reads return fallbacks and writes are
     * silently dropped.
     */
    private var mmkv: MMKV? = null

    /**
     * 初始化MMKV
     * @param context Context
     */
    fun initMMKV(context: Context?) {
        // Any failure in initialize is printed and swallowed, leaving mmkv null.
        runCatching {
            // A null context skips initialization entirely.
            context?.let {
                MMKV.initialize(it)
                mmkv = MMKV.defaultMMKV()
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * 清空数据
     */
    fun clear() {
        mmkv?.clear()
    }

    /**
     * 根据key值删除数据
     * @param key String
     */
    fun remove(key: String) {
        mmkv?.remove(key)
    }

    /**
     * 获取String数据类型
     * @param key String 存储的key值
     * @param defaultValue String？ 默认值
     * @return String？ 对应key值的数据
     */
    fun getString(key: String, defaultValue: String?): String? {
        return mmkv?.getString(key, defaultValue)
    }

    /**
     * 获取Int数据类型
     * @param key String 存储的key值
     * @param defValue Int 默认值
     * @return Int 对应key值的数据
     */
    fun getInt(key: String, defValue: Int): Int {
        // Before initialization this returns -1, not defValue. getLong and getFloat behave the
        // same way, while getBoolean returns defValue.
        return mmkv?.getInt(key, defValue) ?: -1
    }

    /**
     * 获取Long数据类型
     * @param key String 存储的key值
     * @param defValue Long 默认值
     * @return Long 对应key值的数据
     */
    fun getLong(key: String, defValue: Long): Long {
        return mmkv?.getLong(key, defValue) ?: -1
    }

    /**
     * 获取Float数据类型
     * @param key String 存储的key值
     * @param defValue Float 默认值
     * @return Float 对应key值的数据
     */
    fun getFloat(key: String, defValue: Float): Float {
        return mmkv?.getFloat(key, defValue) ?: -1f
    }

    /**
     * 获取Boolean类型
     * @param key String 存储的key值
     * @param defValue Boolean 默认值
     * @return Boolean 对应key值的数据
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mmkv?.getBoolean(key, defValue) ?: defValue
    }

    /**
     * 是否包含某个数据或key
     * @param key String 存储的key值
     * @return Boolean
     */
    operator fun contains(key: String): Boolean {
        // Reports false while MMKV is not initialized.
        return mmkv?.contains(key) == true
    }

    /**
     * 存储String类型
     * @param key String 存储的key值
     * @param value String？ 对应的数据
     */
    fun putString(key: String, value: String?) {
        // A null value is passed straight to MMKV.
        mmkv?.putString(key, value)
    }

    /**
     * 存储Int类型
     * @param key String 存储的key值
     * @param value Int 对应的数据
     */
    fun putInt(key: String, value: Int) {
        mmkv?.putInt(key, value)
    }

    /**
     * 存储Long类型
     * @param key String 存储的key值
     * @param value Long 对应的数据
     */
    fun putLong(key: String, value: Long) {
        mmkv?.putLong(key, value)
    }

    /**
     * 存储Float类型
     * @param key String 存储的key值
     * @param value Float 对应的数据
     */
    fun putFloat(key: String, value: Float) {
        mmkv?.putFloat(key, value)
    }

    /**
     * 存储Boolean类型
     * @param key String 存储的key值
     * @param value Boolean 对应的数据
     */
    fun putBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }
}
