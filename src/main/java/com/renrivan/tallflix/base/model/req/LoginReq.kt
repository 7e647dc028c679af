/*
 * Login payload: firebaseIdToken must be passed, though it may be null; all other fields default
 * to null.
 */
package com.renrivan.tallflix.base.model.req

data class LoginReq(
    val loginType: Int? = null,
    val fcmToken: String? = null,
    val firebaseIdToken: String?,
    val openUid: String? = null,
    val nickName: String? = null,
    val email: String? = null,
    val avatar: String? = null,
    val openId: String? = null
)
