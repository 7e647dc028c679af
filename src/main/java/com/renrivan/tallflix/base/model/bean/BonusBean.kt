/*
 * Holds one bonus amount, which can be changed after creation.
 */
package com.renrivan.tallflix.base.model.bean

data class BonusBean(
    var bonus: Int
)
