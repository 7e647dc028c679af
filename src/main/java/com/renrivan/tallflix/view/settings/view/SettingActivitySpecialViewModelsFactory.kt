/*
 * Hands out the activity's default view-model factory as a zero-argument function.
 */
package com.renrivan.tallflix.view.settings.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class SettingActivitySpecialViewModelsFactory constructor(
        private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each call, not cached, so whatever default the activity reports at that moment
        // is returned.
        return activity.defaultViewModelProviderFactory
    }
}
