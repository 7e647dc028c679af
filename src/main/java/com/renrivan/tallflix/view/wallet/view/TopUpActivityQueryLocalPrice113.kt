/*
 * Passes the first price response unchanged to showViewData for display.
 */
package com.renrivan.tallflix.view.wallet.view

import com.renrivan.tallflix.base.model.bean.ProductRes

internal suspend fun TopUpActivity.queryLocalPriceFirstResponse(productRes: List<ProductRes>) {
    showViewData(productRes)
}
