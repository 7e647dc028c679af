/*
 * Handles a tap on a membership product. Unless a purchase is in progress, it makes bean the only
 * selected item across both lists and starts querySubProduct for it.
 */
package com.renrivan.tallflix.view.wallet.view

import com.renrivan.tallflix.base.model.bean.ProductRes

class TopUpActivityMemberClick (
        private val outer: TopUpActivity
    ) : (ProductRes, Int) -> Unit {

        override fun invoke(bean: ProductRes, index: Int) {
            runCatching {
                if (outer.isPurchasing) return
                outer.memberData.forEach { it.isSelect = false }
                outer.topUpData.forEach { it.isSelect = false }
                bean.isSelect = true
                outer.productBean = bean
                outer.isPurchasing = true
                // Cancels any pending automatic purchase so it cannot replace this choice.
                outer.mHandler.removeMessages(TopUpActivity.INTERVAL_PULL_UP_PAY)
                outer.topUpClick(bean, index)
                outer.querySubProduct(bean)
            }
        }
    }
