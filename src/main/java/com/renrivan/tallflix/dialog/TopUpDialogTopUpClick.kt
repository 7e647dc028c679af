/*
 * Handles a tap on a top-up product like the member handler but calls queryProduct. isPurchasing
 * is set first, so later taps return early.
 */
package com.renrivan.tallflix.dialog

import com.renrivan.tallflix.base.model.bean.ProductRes

internal class TopUpDialogTopUpClick(private val dialog: TopUpDialog) : (ProductRes, Int) -> Unit {
    override fun invoke(bean: ProductRes, index: Int) {
        runCatching {
            if (dialog.isPurchasing) return
            dialog.isPurchasing = true
            dialog.topUpData.forEach { it.isSelect = false }
            dialog.memberData.forEach { it.isSelect = false }
            bean.isSelect = true
            dialog.productBean = bean
            // Cancels any queued pull-up-pay, so the handler cannot buy item 0 over this choice.
            dialog.mHandler.removeMessages(TopUpDialog.INTERVAL_PULL_UP_PAY)
            dialog.topUpDialogClick(bean, index)
            dialog.queryProduct(bean)
        }
    }
}
