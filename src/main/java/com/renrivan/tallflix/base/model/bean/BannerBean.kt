/*
 * Describes one banner's series, cover, destination and display order, plus optional extra fields.
 * destinationType, displaySort and playVideo have no defaults.
 */
package com.renrivan.tallflix.base.model.bean

data class BannerBean(
    val id: String = "",
    val seriesId: String? = "",
    val coverImageUrl: String? = "",
    val destinationType: Int,
    val destinationLink: String? = "",
    val displaySort: Int,
    var episodeSort: Int?= null,
    // 额外参数
    var videoId: String? = null,
    var pSign: String?= null,
    var appId: String? = null,

    var playVideo: Boolean,
)
