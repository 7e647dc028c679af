/*
 * Request pairing a nullable creativeIdentifier with an integer taskType.
 */
package com.renrivan.tallflix.base.model.req

data class ClaimAdTaskReq(
    val creativeIdentifier: String?,
    val taskType: Int,
)
