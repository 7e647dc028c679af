/*
 * Holds a user's session tokens with expiry, profile, login and membership fields; the tokens,
 * expiry, userIdentity and vipValidity can be reassigned after construction.
 */
package com.renrivan.tallflix.base.model.bean

class UserRes(
    var accessToken: String?,
    var refreshToken: String?,
    var expiredTime: Long,
    val nickName: String? = null,
    val email: String? = null,
    val avatar: String? = null,
    val userId: String?,
    val loginType: Int,
    val cCId: String?,
    val isAnonymous: Boolean,
    val isNewUser: Boolean,
    val userStatus: Int,
    var userIdentity: Int,
    var vipValidity: Long
)
