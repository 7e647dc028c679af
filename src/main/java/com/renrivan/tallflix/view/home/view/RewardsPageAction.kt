/*
 * Navigates to the rewards route with no extras when invoked.
 */
package com.renrivan.tallflix.view.home.view

import com.renrivan.tallflix.base.page.Page

object RewardsPageAction : () -> Unit {
    override fun invoke() {
        Page.to("/app/rewards")
    }

}
