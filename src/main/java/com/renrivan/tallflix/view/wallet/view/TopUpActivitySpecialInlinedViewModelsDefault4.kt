/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it from the activity on every
 * invoke.
 */
package com.renrivan.tallflix.view.wallet.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TopUpActivitySpecialInlinedViewModelsDefault4 (
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }

    }
