/*
 * Describes one series with nullable text fields, its episode list, integer completionStatus,
 * price and appId, and an isFollow flag.
 */
package com.renrivan.tallflix.base.model.bean

/**
 * Callers must null-check id, the text fields and episodes; the Int and Boolean fields always hold
 * a value.
 */
data class ShortRes(
    val id: String?,
    val name: String?,
    val synopsis: String?,
    val coverImageUrl: String?,
    val actors: String?,
    val completionStatus: Int,
    val price: Int,
    val appId: Int,
    val isFollow: Boolean,
    val episodes: List<EpisodesBean>?
)
