/*
 * Singleton factory that returns a new GPManager on each call.
 */
package com.renrivan.tallflix.dialog

import com.renrivan.tallflix.manager.GPManager

internal object TopUpDialogGpManagerFactory : () -> GPManager { override fun invoke(): GPManager = GPManager() }
