/*
 * Returns the fragment it was constructed with on every call.
 */
package com.renrivan.tallflix.view.play.view

import androidx.fragment.app.Fragment

class PlayVideoFragmentViewModelsFragmentProducer(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
