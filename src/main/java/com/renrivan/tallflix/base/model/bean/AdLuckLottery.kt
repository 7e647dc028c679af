/*
 * Wraps a single Long field, nextTime, in a data class.
 */
package com.renrivan.tallflix.base.model.bean

data class AdLuckLottery(val nextTime: Long)
