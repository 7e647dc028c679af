/*
 * Supplies CreationExtras for view model creation and prefers the caller's producer. If that
 * producer is null or returns null, the activity's default creation extras are used.
 */
package com.renrivan.tallflix.view.wallet.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class TopUpActivitySpecialInlinedViewModelsDefault3 (
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

        override fun invoke(): CreationExtras {
            val extrasPromise = extrasProducer?.invoke()
            return if (extrasPromise != null) {
                extrasPromise
            } else {
                activity.defaultViewModelCreationExtras
            }
        }
    }
