/*
 * Passes the second price response unchanged to showViewData, like the first.
 */
package com.renrivan.tallflix.view.wallet.view

import com.renrivan.tallflix.base.model.bean.ProductRes

internal suspend fun TopUpActivity.queryLocalPriceSecondResponse(productRes: List<ProductRes>) {
    showViewData(productRes)
}
