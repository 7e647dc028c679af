/*
 * Wraps XXPermissions.request so the caller gets one callback per request: denial is routed into
 * onGranted with allGranted false, and a flag lets only the first call through.
 */
package com.renrivan.tallflix.base.ext

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 请求权限，授予或拒绝时只回调一次[action]
 */
fun XXPermissions.requests(action: (List<String>, Boolean) -> kotlin.Unit) {
    request(object : OnPermissionCallback {
        // The flag belongs to the callback object, and each call makes a new object, so every
        // request gets its own single callback.
        var hadCallback = false
        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
            if (!hadCallback) {
                hadCallback = true
                action(permissions, allGranted)
            }
        }

        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            super.onDenied(permissions, never)
            // Denial reaches action as the denied permissions with allGranted false. If onGranted
            // already fired for this request, the flag drops this call.
            onGranted(permissions, false)
        }
    })
}
