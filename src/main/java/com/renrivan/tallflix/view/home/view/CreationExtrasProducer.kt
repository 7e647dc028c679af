/*
 * Supplies CreationExtras for a ViewModel lookup: a caller-given producer wins when it returns
 * non-null, otherwise the lazily resolved owner's default extras are used, or CreationExtras.Empty
 * when the owner offers no defaults.
 */
package com.renrivan.tallflix.view.home.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        return when {
            extras != null -> extras
            else -> {
                // The owner is read only when no extras were given, so the owner producer does not
                // run in that case.
                val owner = ownerDelegate.value
                if (owner is HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras
                else
                    CreationExtras.Empty
            }
        }
    }

}
