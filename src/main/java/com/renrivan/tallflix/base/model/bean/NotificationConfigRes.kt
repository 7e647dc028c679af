/*
 * Pairs a reward flag with a bonus amount for notification settings.
 */
package com.renrivan.tallflix.base.model.bean

data class NotificationConfigRes(
    val reward: Boolean,
    val bonus: Int // 奖励金额
)
