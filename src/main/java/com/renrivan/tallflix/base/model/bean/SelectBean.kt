/*
 * A selectable option with its label, selected flag, playback speed and pixel-count resolution.
 */
package com.renrivan.tallflix.base.model.bean

data class SelectBean(

    val content: String,

    var isSelect: Boolean,

    val speed: Float = 1f,

    val resolution: Long = 1280L * 720,
)
