/*
 * Carries one suggested episode, pairing its series and episode ids with display and playback
 * fields; cornerMark alone can change after construction.
 */
package com.renrivan.tallflix.base.model.bean

data class MightLikeBean(
    val seriesId : String ?,
    val episodeId : String ?,
    val name: String?, // 名称，也是标题
    val coverImageUrl: String?, // 封面图地址
    var cornerMark: String? = "", // 角标
    val episodeSort: Int,
    val videoId: String?,
    val pSign: String?,
    val appId: Int
)
