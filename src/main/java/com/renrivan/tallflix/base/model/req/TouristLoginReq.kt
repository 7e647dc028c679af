/*
 * Carries only one fcmToken string, which has no default and cannot be null.
 */
package com.renrivan.tallflix.base.model.req

data class TouristLoginReq(val fcmToken: String)
