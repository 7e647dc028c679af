/*
 * Adds source-page, dialog-origin and payment-channel extras to an ARouter Postcard and returns it
 * for chaining.
 */
package com.renrivan.tallflix.dialog

import com.alibaba.android.arouter.facade.Postcard

internal object TopUpDialogPostcardAction : (Postcard) -> Postcard {
    override fun invoke(postcard: Postcard): Postcard = postcard
        .withString("page_from", "ViewAllVideoPlayPage")
        .withBoolean("from_top_dialog", true)
        .withInt("payment_channel", 1)
}
