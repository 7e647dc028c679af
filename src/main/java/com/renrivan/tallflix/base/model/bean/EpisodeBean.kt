package com.renrivan.tallflix.base.model.bean

/**
 * A lock shows only for a charged episode not yet unlocked, so free episodes never show one. The
 * mutable isSelect and isUnlock take part in data-class equality.
 */
data class EpisodeBean(
    val id: String,//episodeId
    val seriesId: String? = null,
    val description: String? = null,//desc
    val episodeSort: Int = 0,  //排序序号
    val totalDuration: Int = 0,
    val videoResource: Int = 0,
    val videoMode: Int = 0,//视频类型
    var coverImageUrl: String? = null,
    val videoId: String = "",//视频id
    val videoUrl: String = "",//视频链接
    val isCharged: Boolean = false,//付费集 true，免费集 false
    val bonusUnlock: Boolean = true,
    var isUnlock: Boolean = false,//false 未解锁，true 已解锁
    val pSign: String? = null,//签名

    var isSelect: Boolean = false,//客戶端记录selected episode
    var isPlaceHolder: Boolean = false,//客戶端占位对象
) {
    // 方法：是否展示锁
    val isShowLock: Boolean get() {
        // 付费且未解锁的集才显示锁
        return isCharged && !isUnlock
    }
}
