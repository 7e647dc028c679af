/*
 * Carries the list of ids to remove in a single request.
 */
package com.renrivan.tallflix.base.model.req

data class DeleteWatchListReq(
    val ids: List<String>
)
