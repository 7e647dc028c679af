/*
 * Holds one day's sign-in entry; sign, signDays, checkedIn and adStatus are var, so they can
 * change after construction.
 */
package com.renrivan.tallflix.base.model.bean

data class SignInBean(
    val bonus: String,
    val day: String,
    var sign: Boolean,
    val date: String,
    var signDays: Int,
    var checkedIn: Boolean,
    var adStatus: Int,
    val adBonus: Int
)
