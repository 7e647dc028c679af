/*
 * Pairs a series identifier with an episode number; neither field can be null.
 */
package com.renrivan.tallflix.base.model.bean

data class ShareParseBean(
    val seriesId: String,
    val currentEp: Int
)
