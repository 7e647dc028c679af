/*
 * Describes one banner entry: cover, title, target series or link, and a video to play.
 */
package com.renrivan.tallflix.base.model.bean

/**
 * Only playVideo, episodeSort and appId have no defaults and must always be given.
 */
data class BannerVideo(
    val id: String? = null, // 轮播id
    val seriesId: String? = null, // 剧集id
    val destinationLink: String? = null, // 跳转链接
    val coverImageUrl: String? = null, // 封面图
    val destinationType: Int? = null,
    val language: String? = null, // 语言
    val displaySort: Int? = null,
    val title: String? = null, // 标题
    val playVideo: Boolean,
    val episodeSort: Int,
    val videoId: String? = null, // 视频id
    val pSign: String? = null,
    val appId: Int
)
