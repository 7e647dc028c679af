/*
 * Holds a colour, a key string and a click callback, all mutable.
 */
package com.renrivan.tallflix.base.ext

import android.view.View

data class ClickSpan(var color: Int, var key: String, var onClickListener: (view: View) -> Unit)
