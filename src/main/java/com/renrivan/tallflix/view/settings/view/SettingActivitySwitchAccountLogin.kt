package com.renrivan.tallflix.view.settings.view

import com.renrivan.tallflix.base.page.Page
import kotlin.jvm.internal.Lambda

/**
 * Opens the login page when switching accounts.
 */
internal object SettingActivitySwitchAccountLogin : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Takes no arguments; the postcard lambda adds the page_from extra for this route.
        Page.withInfo("/app/login", SettingActivitySwitchAccountLoginPostcard)
    }
}
