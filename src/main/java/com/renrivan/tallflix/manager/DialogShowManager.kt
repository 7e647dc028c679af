/*
 * Keeps process-wide flags for whether the notification prompt and update dialog are shown,
 * exposed through getter and setter pairs.
 */
package com.renrivan.tallflix.manager

object DialogShowManager {
    private var openNotificationShow = false//是否显示开启通知栏
    private var updateDialogShow = false//是否显示更新弹窗

    fun isOpenNotificationShow() = openNotificationShow
    fun setOpenNotificationShow(show: Boolean) { openNotificationShow = show }
    fun isUpdateDialogShow() = updateDialogShow
    fun setUpdateDialogShow(show: Boolean) { updateDialogShow = show }
}
