/*
 * Holds series id, episode id and episode sort as one immutable value.
 */
package com.renrivan.tallflix.base.model.req

data class PurchaseEpReq(val seriesId: String, val episodeId: String, val episodeSort: Int)
