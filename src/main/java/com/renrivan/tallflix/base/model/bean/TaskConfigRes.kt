/*
 * Holds a single reward bonus value for a task configuration.
 */
package com.renrivan.tallflix.base.model.bean

data class TaskConfigRes(
    val rewardBonus: Int
)
