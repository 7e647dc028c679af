/*
 * Holds one series as shown in a section: its identity, display text and cover, ordering, link and
 * language. Only id, tags, isSave and cornerMark are mutable, so the saved state and labels can
 * change after the object is built.
 */
package com.renrivan.tallflix.base.model.bean

data class SeriesBean(
    var id: String = "",
    /**
     * 剧集id
     */
    val seriesId: String?,
    /**
     * 封面图url
     */
    val coverImageUrl:String? = "",
    /**
     * 剧名
     */
    val name: String? = "",
    /**
     * 上架日期
     */
    val date: Long,
    /**
     * 总集数
     */
    val totalEpisodes: Int,
    /**
     * 内容简介
     */
    val synopsis: String? = "",
    /**
     * 跳转连接
     */
    val targetLink: String? = "",
    /**
     * 显示顺序
     */
    val displaySort: Int,
    /**
     * 剧集标签
     */
    var tags: List<TagRes>? = null,
    /**
     * 剧集语言
     */
    val language: String? = null,
    /**
     * 是否收藏
     */
    var isSave:Boolean,
    /**
     * 角标
     */
    var cornerMark: String? = ""
)
