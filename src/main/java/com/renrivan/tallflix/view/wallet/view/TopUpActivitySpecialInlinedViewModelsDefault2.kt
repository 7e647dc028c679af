/*
 * Supplies the activity's ViewModelStore, reading it on each invoke, so view models stay scoped to
 * this activity.
 */
package com.renrivan.tallflix.view.wallet.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TopUpActivitySpecialInlinedViewModelsDefault2 (
    private val activity: ComponentActivity
) : () -> ViewModelStore {

        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }
