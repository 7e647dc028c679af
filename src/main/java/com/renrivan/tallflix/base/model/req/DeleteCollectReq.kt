/*
 * Carries the ids to delete, plus a mutable success flag that defaults to true.
 */
package com.renrivan.tallflix.base.model.req

data class DeleteCollectReq(
    val ids: List<String>,
    var isSuccess: Boolean = true
)
