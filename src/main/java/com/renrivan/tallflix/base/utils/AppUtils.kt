/*
 * Returns the later of the app's first-install time and last-update time, in epoch milliseconds,
 * by reading this package's own PackageInfo through BaseApplication.
 */
package com.renrivan.tallflix.base.utils

import android.content.pm.PackageManager
import com.renrivan.tallflix.base.base.BaseApplication

object AppUtils {


    /**
     * 获取安装时间与最后更新时间中较晚的一个
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getInstallTime(): Long {
        val packageInfo = BaseApplication.getInstance().packageManager
            .getPackageInfo(BaseApplication.getInstance().packageName, 0)
        return if (packageInfo.firstInstallTime >= packageInfo.lastUpdateTime) {
            packageInfo.firstInstallTime
        } else packageInfo.lastUpdateTime
    }
}
