/*
 * Returns the view model store of the lazily resolved owner. The first call triggers that
 * resolution.
 */
package com.renrivan.tallflix.view.play.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PlayVideoFragmentViewModelsStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
