/*
 * Holds an integer count and an optional signBonus string, which defaults to null when omitted.
 */
package com.renrivan.tallflix.base.model.bean

data class SignInfo(
    val count: Int,
    val signBonus: String?=null
)
