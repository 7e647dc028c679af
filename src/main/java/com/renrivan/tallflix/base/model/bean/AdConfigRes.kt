/*
 * Holds a nullable ad type and a nullable ad ID list.
 */
package com.renrivan.tallflix.base.model.bean

data class AdConfigRes(
    val adType: String?,
    val adIds: List<String>?,
)
