package com.renrivan.tallflix.view.settings.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * A given producer runs on every call; its non-null result replaces the activity defaults rather
 * than merging.
 */
class SettingActivitySpecialViewModelsExtras constructor(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    // Falls back to the activity's default extras when no producer is given or it yields none.
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
