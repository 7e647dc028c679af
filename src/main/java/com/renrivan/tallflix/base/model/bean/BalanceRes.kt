/*
 * Holds coin and bonus balances; userIdentity 1 marks a VIP user.
 */
package com.renrivan.tallflix.base.model.bean

data class BalanceRes(
    var coins: Int,
    var bonus: Int,
    var userIdentity: Int,
    val vipValidity: Long
) {
    val isVip: Boolean get() {
        return userIdentity == 1
    }
}
