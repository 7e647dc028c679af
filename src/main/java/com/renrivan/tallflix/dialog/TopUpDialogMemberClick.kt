/*
 * Handles a tap on a member product: it makes that product the only selection across both lists,
 * cancels any pending auto-purchase and starts its sub-product query.
 */
package com.renrivan.tallflix.dialog

import com.renrivan.tallflix.base.model.bean.ProductRes

internal class TopUpDialogMemberClick(private val dialog: TopUpDialog) : (ProductRes, Int) -> Unit {
    override fun invoke(bean: ProductRes, index: Int) {
        runCatching {
            // This return leaves invoke itself, so taps made during a purchase are ignored.
            if (dialog.isPurchasing) return
            dialog.memberData.forEach { it.isSelect = false }
            dialog.topUpData.forEach { it.isSelect = false }
            bean.isSelect = true
            dialog.productBean = bean
            dialog.isPurchasing = true
            dialog.mHandler.removeMessages(TopUpDialog.INTERVAL_PULL_UP_PAY)
            dialog.topUpDialogClick(bean, index)
            dialog.querySubProduct(bean)
        }
    }
}
