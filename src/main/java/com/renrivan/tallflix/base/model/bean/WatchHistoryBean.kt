/*
 * Room entity for one watch-history row, keyed by user id, language and series id, so one series
 * keeps separate rows per user and per language; tags are stored through the converter declared in
 * MyListBean, and isSave simply reports isFollow.
 */
package com.renrivan.tallflix.base.model.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters

@Entity(
    tableName = "t_watch_history",
    primaryKeys = ["uid", "lang", "id"]
)
class WatchHistoryBean (
    //id：剧集id 剧id
    var id: String, //seriesId 剧集id
    val episodeId: String?,
    var episodeSort: Int, var isFollow: Boolean, var progressInSeconds: Long,
    @ColumnInfo(name = "lang")
    var language: String = "",
    var seriesName: String? = null, var coverImageUrl: String? = null, var totalEpisodes: Int,
    var watchOn: Long, var completionStatus: Int,
    @ColumnInfo(name = "uid")
    var userId: String = "",
    @TypeConverters(MyListBean.TagsTypeConverters::class)
    var tags: MutableList<TagRes>? = null, var resourceType: Int = 0,
    var actors: String? = null,
    var cornerMark: String? = ""
) {
    /**
     * Excluded from the table, so selection state lives only in memory and resets whenever rows
     * are reloaded.
     */
    @Ignore
    var isSelect = false
    val isSave: Boolean get() {
        return isFollow
    }
}
