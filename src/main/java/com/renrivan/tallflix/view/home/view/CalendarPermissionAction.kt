/*
 * Reacts to a calendar-permission prompt: when the system would show no rationale for
 * WRITE_CALENDAR, it opens this app's details page in system settings, and otherwise it asks the
 * fragment to request the permission again.
 */
package com.renrivan.tallflix.view.home.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

class CalendarPermissionAction(
    private val activity: FragmentActivity,
    private val fragment: HomeDiscoverFragment
) : () -> Unit {
    override fun invoke() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.WRITE_CALENDAR
            )
        ) {
            // Permission permanently denied: send the user to the app's system settings page
            runCatching {
                fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    val packageName: String = activity.packageName
                    // The package scheme plus this app's package name makes the settings screen
                    // open on this app rather than on a list of apps.
                    val uri = Uri.fromParts(
                        "package",
                        packageName, null
                    )
                    data = uri
                })
            }
        } else {
            fragment.requestCalendarPermission()
        }

    }

}
