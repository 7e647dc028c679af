// Stand-in for XXPermissions (com.hjq.permissions): OnPermissionCallback, the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * The permissions granted; allGranted when every one asked for was.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * The permissions refused; doNotAskAgain when one of them can no longer be asked for.
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
