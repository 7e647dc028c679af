/*
 * Hands out the activity's view-model store as a zero-argument function.
 */
package com.renrivan.tallflix.view.settings.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class SettingActivitySpecialViewModelsStore constructor(
        private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Fetched on every invocation rather than captured at construction.
        return activity.viewModelStore
    }
}
