/*
 * Gives the episode number and nullable title behind one consumption.
 */
package com.renrivan.tallflix.base.model.bean

data class ConsumptionDetailBean(
    val title: String?,
    val episodeSort: Int
)
