package com.renrivan.tallflix.view.settings.view

import android.view.View
import com.renrivan.tallflix.base.page.Page
import kotlin.jvm.internal.Lambda

/**
 * Click listener that opens the "about app" page.
 */
internal object SettingActivityAboutAppClick : Lambda<Unit>(1), (View) -> Unit {
    /**
     * The clicked view is ignored; every click opens the same route.
     */
    override fun invoke(it: View) {
        Page.to("/app/aboutApp")
    }
}
