/*
 * Supplies a GPManager, constructing a new instance on every invoke.
 */
package com.renrivan.tallflix.view.wallet.view

import com.renrivan.tallflix.manager.GPManager

class TopUpActivityGooglePayManager2 : (()-> GPManager) {

    override fun invoke(): GPManager {
        return GPManager()
    }
}
