package com.renrivan.tallflix.manager

object DialogShowManager {
    var isOpenNotificationShow = false//是否显示开启通知栏
    var isUpdateDialogShow = false//是否显示更新弹窗
}
