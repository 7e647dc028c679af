/*
 * Describes one configured search entry for a series, with display order, link and optional tags.
 */
package com.renrivan.tallflix.base.model.bean

data class SearchConfigBean(
    val seriesId: String? = "",
    val contentRating: Int,
    val coverImageUrl: String? = "",
    val name: String? = "",
    val date: Long,
    val totalEpisodes: Int,
    val tags: List<TagRes>? = null,
    val synopsis: String?,
    val targetLink: String?,
    val displaySort: Int,
    var cornerMark: String? = ""
)
