/*
 * Holds one series' cover image URL, identifier, name, synopsis and tag list; only coverImageUrl
 * is non-null.
 */
package com.renrivan.tallflix.base.model.bean

data class SeriesDataBean(
    val coverImageUrl: String,
    val seriesId: String?,
    val name: String?,
    val synopsis: String?,
    val tags: List<TagRes>?
)
