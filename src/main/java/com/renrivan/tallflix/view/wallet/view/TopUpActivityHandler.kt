/*
 * Handles two messages for TopUpActivity on the given looper: polling the order status and
 * automatically buying the first top-up product. Both change the activity's shared purchase state.
 */
package com.renrivan.tallflix.view.wallet.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.renrivan.tallflix.view.wallet.vm.TopUpViewModel

class TopUpActivityHandler (private val outer: TopUpActivity, looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            // Messages that arrive after the activity is finishing or destroyed are dropped.
            if (outer.isDestroyed || outer.isFinishing) {
                return
            }
            // Any exception thrown while handling is caught and discarded.
            runCatching {
                when (msg.what) {
                    TopUpActivity.INTERVAL_STATUS_POLLING -> {
                        // Poll the order status, giving up after 8 attempts
                        outer.statusTimes++
                        if (outer.statusTimes > 8) {
                            // With statusTimes at 8, the increment makes it 9 and loading is
                            // dismissed, so dispatches happen only for counts 1 through 8.
                            outer.dismissLoading()
                        } else {
                            outer.viewModel.dispatch(TopUpViewModel.UiAction.GetOrderStatus(outer.createOrderBean?.id ?: ""))
                        }
                    }
                    TopUpActivity.INTERVAL_PULL_UP_PAY -> {
                        if (outer.topUpData.isNullOrEmpty()) return
                        if (outer.isPurchasing) return
                        outer.topUpData.forEach { it.isSelect = false }
                        val bean = outer.topUpData[0]
                        bean.isSelect = true
                        outer.productBean = bean
                        // This is set before the calls below so the click handlers ignore further
                        // taps.
                        outer.isPurchasing = true
                        outer.topUpClick(bean, 0)
                        outer.queryProduct(bean)
                    }
                }
            }
        }
    }
