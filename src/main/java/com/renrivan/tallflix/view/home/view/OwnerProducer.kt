/*
 * Casts whatever the wrapped producer returns to ViewModelStoreOwner, throwing if that result is
 * null or of another type.
 */
package com.renrivan.tallflix.view.home.view

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
