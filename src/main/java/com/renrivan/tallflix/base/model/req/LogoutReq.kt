/*
 * Logout payload carrying only the refresh token, which must be non-null.
 */
package com.renrivan.tallflix.base.model.req

data class LogoutReq(
    val refreshToken: String
)
