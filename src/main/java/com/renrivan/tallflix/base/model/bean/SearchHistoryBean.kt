/*
 * Room row for one saved search, keyed by user id, language and text; user and language default to
 * the current manager values when the object is built.
 */
package com.renrivan.tallflix.base.model.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.renrivan.tallflix.base.manager.LanguageManager
import com.renrivan.tallflix.base.manager.UserManager

/**
 * 搜索历史
 */
@Entity(tableName = "t_search_history", primaryKeys = ["uid", "lang", "content"])
data class SearchHistoryBean(
    //存储时间
    @ColumnInfo(name = "searchTime")
    var saveTime: Long,
    //搜索内容
    var content: String,
    @ColumnInfo(name = "uid")
    var userId: String = UserManager.getUserId(),
    @ColumnInfo(name = "lang")
    var language: String = LanguageManager.appLanguage
) {

    /**
     * Only content is compared, so entries with a different time, user or language still count as
     * equal in sets or distinct checks.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }else if(other is SearchHistoryBean) {
            return other.content == content
        }
        return false
    }

    /**
     * The hash uses only content, to match equals.
     */
    override fun hashCode(): Int {
        return 4984 + content.hashCode()
    }
}
