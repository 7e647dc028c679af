/*
 * Provides device identity and device-level helpers. The cid is cached in memory and persisted
 * through MMKVUtils. generatedCid derives a new value from ANDROID_ID but does not store it;
 * callers must assign it to cid for it to persist. The object also opens the notification settings
 * page and reads the app's first install time.
 */
package com.renrivan.tallflix.base.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.Util
import java.util.ArrayList
import java.util.Locale
import java.util.UUID

object DeviceManager {
    private const val CID_KEY = "CID_KEY"
    /**
     * ANDROID_ID values that getAndroidId rejects as invalid, compared in lowercase.
     */
    private val mInvalidAndroidId: ArrayList<String> = object : ArrayList<String>() {
        init {
            add("9774d56d682e549c")
            add("0123456789abcdef")
            add("0000000000000000")
        }
    }

    /**
     * The getter reloads from storage whenever the cached value is null or empty, so a missing
     * stored value is read again on every access. The setter writes through to storage.
     */
    var cid: String? = ""
        get() {
            if (field.isNullOrEmpty()) {
                field = MMKVUtils.getString(CID_KEY, "")
            }
            return field
        }
        set(value) {
            field = value
            MMKVUtils.putString(CID_KEY, value)
        }

    /**
     * Fallback order: ANDROID_ID, or a random UUID when it is empty, is hashed with MD5. The cid
     * is that hash followed by md5Mod16ToHex of it. If either step comes back empty, the cid is a
     * plain random UUID.
     */
    fun generatedCid(): String {
        var androidId = getAndroidId(BaseApplication.instance)
        if (androidId.isEmpty()) {
            androidId = UUID.randomUUID().toString()
        }
        val md5 = Util.calculateMD5(androidId)
        var cid = if (!md5.isNullOrEmpty()) {
            val result = Util.md5Mod16ToHex(md5)
            if (!result.isNullOrEmpty()) md5 + result else "" //cid为空则使用uuid
        } else ""
        if (TextUtils.isEmpty(cid)) {
            cid = UUID.randomUUID().toString()
        }
        return cid
    }

    /**
     * Returns an empty string when the setting is null or matches an entry in the rejection list.
     */
    fun getAndroidId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        return if (androidId != null && !mInvalidAndroidId.contains(
                androidId.lowercase(Locale.getDefault())
            )
        ) {
            androidId
        } else {
            ""
        }
    }

    /**
     * 跳转通知设置页面
     */
    fun gotoOpenNotification() {
        //直接跳转通知设置页面
        val intent = Intent()
        // API 26 and above use the official package extra. Older releases get the action string
        // plus the package and uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, BaseApplication.instance.packageName)
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", BaseApplication.instance.packageName)
            intent.putExtra("app_uid", BaseApplication.instance.getApplicationInfo().uid)
        }
        // NEW_TASK is required because the activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApplication.instance.startActivity(intent)
    }

    /**
     * 获取应用第一次安装到手机的时间
     */
    val firstInstallTime: Long
        get() {
            val context = BaseApplication.instance
            // Stays 0 when the package lookup fails.
            var l: Long = 0
            try {
                val packageManager = context.packageManager
                val packageInfo: PackageInfo =
                    packageManager.getPackageInfo(context.packageName, 0)
                l = packageInfo.firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return l
        }
}
