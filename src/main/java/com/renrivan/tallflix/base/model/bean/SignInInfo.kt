/*
 * Records one sign-in day's bonus and day count; date and time default to null when omitted.
 */
package com.renrivan.tallflix.base.model.bean

data class SignInInfo(
    val date: String?=null,
    val time: Long?=null,
    val bonus: Int,
    val days: Int,
)
