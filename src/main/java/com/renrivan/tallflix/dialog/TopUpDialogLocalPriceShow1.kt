/*
 * Passes the product list straight to the dialog's showViewData.
 */
package com.renrivan.tallflix.dialog

import com.renrivan.tallflix.base.model.bean.ProductRes

internal fun showLocalPrice1(dialog: TopUpDialog, data: List<ProductRes>) { dialog.showViewData(data) }
