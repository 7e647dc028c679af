/*
 * Returns the ViewModelStore of the lazily resolved owner; the first read of the delegate resolves
 * the owner, and later reads get that same owner.
 */
package com.renrivan.tallflix.view.home.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class StoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
