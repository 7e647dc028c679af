/*
 * Creates a new DisFootAdapter on each call rather than sharing one instance.
 */
package com.renrivan.tallflix.view.home.view

import com.renrivan.tallflix.view.home.adapter.DisFootAdapter

object DisFootAdapterProvider : () -> DisFootAdapter {
    override fun invoke(): DisFootAdapter {
        return DisFootAdapter()
    }

}
