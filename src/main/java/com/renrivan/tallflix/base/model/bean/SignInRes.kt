/*
 * Groups a user's sign-in state: a day count, a list of SignInInfo entries, an optional SignInfo
 * summary and ad fields; only adStatus is mutable.
 */
package com.renrivan.tallflix.base.model.bean

data class SignInRes(
    val userId: String?=null,
    val todayDate: String?=null,
    val days: Int,
    val infos: List<SignInInfo>?=null,
    val signInfo: SignInfo?=null,
    var adStatus: Int,
    val adBonus: Int
)
