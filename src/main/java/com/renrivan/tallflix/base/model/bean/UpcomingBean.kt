/*
 * Holds an upcoming title's display data; upcomingId, tags and isFollow are var, so they can
 * change after creation.
 */
package com.renrivan.tallflix.base.model.bean

data class UpcomingBean(
    var upcomingId: String = "",
    val coverImageUrl: String? = "",
    val name: String? = "",
    val premiereDate: Long,
    val totalEpisodes: Int,
    val synopsis: String? = "",
    val targetLink: String? = "",
    val displaySort: Int,
    var tags: List<TagRes>? = null,
    val language: String? = null,
    var isFollow: Boolean
)
