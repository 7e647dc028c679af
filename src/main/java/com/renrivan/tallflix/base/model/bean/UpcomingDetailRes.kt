/*
 * Carries an upcoming title's detail, including its premiere time, follow state and suggested
 * titles.
 */
package com.renrivan.tallflix.base.model.bean

data class UpcomingDetailRes(
    val upComingId: String?,
    val synopsis: String?,
    val coverImageUrl: String?,
    val resourceUrl: String?,
    val resourceType: Int,
    val premiereDate: Long,
    var isFollow: Boolean,
    val seriesData: SeriesDataBean?,
    val mightLike: List<MightLikeBean>?
) {
    /**
     * Any nonzero resourceType counts as video; only 0 does not.
     */
    val isVideo: Boolean
        get() = resourceType != 0
}
