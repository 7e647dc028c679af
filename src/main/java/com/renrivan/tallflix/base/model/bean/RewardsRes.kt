/*
 * Bundles sign-in and task data with derived sign-ad getters.
 */
package com.renrivan.tallflix.base.model.bean

data class RewardsRes(
    val sign: SignInRes?,
    val taskConfigs: List<TaskRes>?
) {
    val isShowSignAd: Boolean
        get() = sign != null && sign.adStatus == 1

    /**
     * Falls back to 0 when sign is absent.
     */
    val signAdBonus: Int
        get() = if (sign != null) sign.adBonus else 0
}
