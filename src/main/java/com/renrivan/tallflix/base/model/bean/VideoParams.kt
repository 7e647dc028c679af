/*
 * Mutable holder for source page names, episode id, start time, episode number and playback speed.
 */
package com.renrivan.tallflix.base.model.bean

data class VideoParams(
    var pageFrom: String? = "",
    var pageSecondLevel: String? = "",
    var episodeId: String = "",
    var currentStartTime: Int = 0,
    var currentEp: Int = 1,
    var currentSpeed: Float = 1f
)
