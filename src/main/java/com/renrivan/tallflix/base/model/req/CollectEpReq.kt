/*
 * Episode request with progress in seconds, where actionType defaults to 2 and the mutable
 * isSuccess defaults to true.
 */
package com.renrivan.tallflix.base.model.req

data class CollectEpReq(
    val id: String?,
    val episodeId: String?,
    val episodeSort: Int,
    val actionType: Int = 2,
    val progressInSeconds: Int,
    val resourceType: Int,
    var isSuccess: Boolean = true
)
