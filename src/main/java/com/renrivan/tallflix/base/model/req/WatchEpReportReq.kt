/*
 * Holds episode identity, progress in seconds and watchOn; resourceType defaults to 0.
 */
package com.renrivan.tallflix.base.model.req

data class WatchEpReportReq(val id: String, val episodeId: String, val episodeSort: Int, val progressInSeconds: Int, val watchOn: Long, val resourceType: Int = 0)
