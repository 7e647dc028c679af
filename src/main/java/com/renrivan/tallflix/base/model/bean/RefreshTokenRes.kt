/*
 * Carries a new access and refresh token pair with an expiry time.
 */
package com.renrivan.tallflix.base.model.bean

data class RefreshTokenRes(
    val accessToken: String?,
    val refreshToken: String?,
    val expiredTime: Long
)
