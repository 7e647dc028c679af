/*
 * Handles TopUpDialog's delayed messages on the given Looper, reading and changing the dialog's
 * fields directly. Polling messages count attempts and request the order status, while pull-up-pay
 * messages auto-select and buy the first top-up item.
 */
package com.renrivan.tallflix.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.renrivan.tallflix.view.wallet.vm.TopUpViewModel

class TopUpDialogHandler(private val dialog: TopUpDialog, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            TopUpDialog.INTERVAL_STATUS_POLLING -> {
                // The count rises before the check, so messages one to eight request the status
                // and the ninth dismisses the loading.
                dialog.statusTimes++
                if (dialog.statusTimes > 8) {
                    dialog.dismissRechargeLoading.invoke()
                } else {
                    dialog.viewModel.dispatch(
                        TopUpViewModel.UiAction.GetOrderStatus(
                            dialog.createOrderBean?.id ?: ""
                        )
                    )
                }
            }
            TopUpDialog.INTERVAL_PULL_UP_PAY -> {
                // Skipped when there are no items or a purchase is already running, so
                // isPurchasing blocks a second purchase.
                if (dialog.topUpData.isEmpty() || dialog.isPurchasing) return
                val item = dialog.topUpData[0]
                dialog.topUpData.forEach { it.isSelect = false }
                item.isSelect = true
                dialog.productBean = item
                dialog.isPurchasing = true
                dialog.topUpDialogClick(item, 0)
                dialog.queryProduct(item)
            }
        }
    }
}
