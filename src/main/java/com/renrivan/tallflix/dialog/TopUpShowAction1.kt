/*
 * A singleton no-op callback; calling it has no effect whatsoever.
 */
package com.renrivan.tallflix.dialog

internal object TopUpShowAction1 : () -> Unit { override fun invoke() {} }
