package com.renrivan.tallflix.dialog

import com.renrivan.tallflix.base.model.bean.ProductRes

internal class TopUpDialogMemberClick(private val dialog: TopUpDialog) : (bean: ProductRes, index: Int) -> Unit {
    override fun invoke(bean: ProductRes, index: Int) {
        // The return is non-local, so it exits invoke; exceptions are swallowed and the click is
        // dropped.
        runCatching {
            if (dialog.isPurchasing) return
            // Clears both lists so that only one product is selected across member and top-up
            // items.
            dialog.memberData.forEach { it.setSelect(false) }
            dialog.topUpData.forEach { it.setSelect(false) }
            bean.setSelect(true)
            dialog.setProductBean(bean)
            dialog.isPurchasing = true
            // Drops any pending auto-select of the first top-up item so it cannot override this
            // choice.
            dialog.getMHandler().removeMessages(2)
            dialog.topUpDialogClick(bean, index)
            dialog.querySubProduct(bean)
        }
    }
}
