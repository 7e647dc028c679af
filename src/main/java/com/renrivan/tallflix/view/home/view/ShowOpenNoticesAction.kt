/*
 * Posts true on the SHOW_DISCOVER_LOGIN_DIALOG event channel, leaving observers of that key to
 * react.
 */
package com.renrivan.tallflix.view.home.view

import com.jeremyliao.liveeventbus.LiveEventBus

object ShowOpenNoticesAction : () -> Unit {
    override fun invoke() {
        LiveEventBus.get<Boolean>("SHOW_DISCOVER_LOGIN_DIALOG").post(true)
    }

}
