package com.renrivan.tallflix.base.model.bean

/**
 * The id holds the series id. Episode and recommendation lists may be null, so callers must handle
 * their absence.
 */
data class EpisodeDetailBean(
    val id: String?,//seriesId
    val seriesName: String?,//剧名
    val synopsis: String?,
    val coverImageUrl: String?,//封面图
    val tags: List<TagRes>?,//标签
    val actors: String?,
    val completionStatus: Int,//剧目状态
    val price: Int,//解锁金额
    val appId: Int,//app id
    var isFollow: Boolean,//是否收藏
    var cornerMark: String? = "", // 角标
    val adUnlock: Boolean,//是否可用广告解锁
    val dramaEpisodes: List<EpisodeBean>?,
    var mightLikes: List<MightLikeBean>?,
)
