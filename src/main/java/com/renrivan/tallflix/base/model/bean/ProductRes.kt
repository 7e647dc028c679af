/*
 * Describes one purchasable product with its prices, bonus and coins, whose identity comes from
 * productId alone.
 */
package com.renrivan.tallflix.base.model.bean

data class ProductRes(
    val tagsId: String?,
    val columnsId: String?,
    val title: String?,
    val subTitle: String?,
    val hintMessage: String?, // 提示文案
    val productId: String?,
    val marketId: String?,
    val productName: String?,
    val productType: Int,
    val bonus: Int,
    val coinsReceived: Int,
    val priceUsd: Float,
    val displayPriceUsd: Float,
    val isEnable: Boolean,
    var isSelect: Boolean = false, // 是否被选中
    val billingCycleStr: String?,
    var localPrice: String?
) {

    /**
     * A productType of 0 counts as sub data; any other value, such as 1, gives false.
     */
    fun isSubData(): Boolean {
        return productType == 0
    }

    /**
     * A null productId hashes to 0, so all such products share one hash, consistent with equals
     * treating them as equal.
     */
    override fun hashCode(): Int {
        return productId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductRes) {
            return false
        }
        return this.productId == other.productId;
    }

}
