/*
 * Holds one search result for a series, with tags, completion status and resource type.
 */
package com.renrivan.tallflix.base.model.bean

/**
 * isUpcoming is true only when resourceType equals 1; every other value gives false.
 */
data class SearchContentRes(
    val id: String? = "",
    val upcomingId: String? = null,
    val name: String? = "",
    val coverImageUrl: String? = "",
    val actors: String? = "",
    val totalEpisodes: Int,
    val tags: List<TagRes>? = null,
    val completionStatus: Int,
    val resourceType: Int,
    var cornerMark: String? = ""
){
    // 判断是否为预热剧
    val isUpcoming: Boolean get() = this.resourceType == 1
}
