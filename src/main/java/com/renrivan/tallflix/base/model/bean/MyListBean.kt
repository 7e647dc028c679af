/*
 * Maps one row of the series list table, keyed by seriesId, holding a viewer's episode position,
 * progress and last watch time for a series. Tags pass through the nested Room converters to and
 * from a single column. Equality and hashing look at the id alone, so rows differing only in
 * progress compare equal.
 */
package com.renrivan.tallflix.base.model.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters

@Entity(tableName = "t_my_series_list")
data class MyListBean(
    @PrimaryKey @ColumnInfo(name = "seriesId")
    var id: String = "",
    var episodeSort: Int, // 剧集排序
    var progressInSeconds: Long, // 剧集进度
    @ColumnInfo(name = "lang") var language: String? = null, // 语言
    var seriesName: String? = null, // 剧名
    var coverImageUrl: String? = null, // 封面
    var totalEpisodes: Int, // 总集数
    @ColumnInfo(name = "lastWatch") var watchOn: Long, // 时间戳
    var completionStatus: Int, // 是否完结
    @ColumnInfo(name = "uid") var userId: String? = null,
    @TypeConverters(TagsTypeConverters::class) var tags: List<TagRes>? = null,
    val resourceType: Int, // 类型，1：Upcoming
    var cornerMark: String? = "" // 角标
) {
    /**
     * Ignored by Room, so selection is never stored and starts false on each object built.
     */
    @Ignore var isSelect: Boolean = false // 是否被选中
    val isUpcoming get() = resourceType == 1 // 是否是Upcoming

    /**
     * Room converter of a tags column: the list kept as JSON text (TagConverter).
     */
    class TagsTypeConverters {
        @TypeConverter
        fun objectToString(tags: List<TagRes>?): String = TagConverter().objectToString(tags)

        @TypeConverter
        fun stringToObject(value: String?): List<TagRes>? = TagConverter().stringToObject(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return if (other is MyListBean) {
            id == other.id
        } else {
            false
        }
    }

    /**
     * Built from id only to agree with equals, so any other field may change without changing the
     * hash.
     */
    override fun hashCode(): Int = 17 * 144 + id.hashCode()

}
