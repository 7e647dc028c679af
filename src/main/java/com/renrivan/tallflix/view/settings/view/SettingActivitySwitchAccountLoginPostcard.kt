package com.renrivan.tallflix.view.settings.view

import com.alibaba.android.arouter.facade.Postcard
import kotlin.jvm.internal.Lambda

/**
 * Marks the login route as opened from the settings page.
 */
internal object SettingActivitySwitchAccountLoginPostcard : Lambda<Postcard>(1), (Postcard) -> Postcard {
    /**
     * Stateless object, so one shared instance tags every navigation to the login route.
     */
    override fun invoke(it: Postcard): Postcard = it.withString("page_from", "SettingsPage")
}
