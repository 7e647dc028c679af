/*
 * Holds one episode's fields. Only coverImageUrl and isSelect are var, and changing them also
 * changes what equals and hashCode return.
 */
package com.renrivan.tallflix.base.model.bean

data class EpisodesBean(
    val id: String,
    val seriesId: String?,
    val description: String?,
    val episodeSort: Int,
    val totalDuration: Int,
    val videoResource: Int,
    val videoMode:Int,
    var coverImageUrl: String?,
    val videoId:String,
    val videoUrl:String,
    val isCharged:Boolean,
    val bonusUnlock:Boolean,
    val pSign: String?,
    var isSelect: Boolean,
)
