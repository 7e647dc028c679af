/*
 * Data holder for one feed item; isEpisode is true only when destinationType is 0.
 */
package com.renrivan.tallflix.base.model.bean

data class WaterFallRes(
    //cornerMark 标签顶 new hot
    var destinationLink: String? = "", val coverImageUrl: String? = "", val destinationType: Int,
    var cornerMark: String? = ""
) {
    val isEpisode: Boolean get()=destinationType==0
}
