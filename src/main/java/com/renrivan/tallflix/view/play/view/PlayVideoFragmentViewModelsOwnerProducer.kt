/*
 * Calls the wrapped owner producer on every call, so no owner is cached here.
 */
package com.renrivan.tallflix.view.play.view

import androidx.lifecycle.ViewModelStoreOwner

class PlayVideoFragmentViewModelsOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
