/*
 * Converts a list of TagRes to a JSON string and back, using the shared Gson instance from
 * GsonUtils.
 */
package com.renrivan.tallflix.base.model.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

class TagConverter {
    fun objectToString(tags: List<TagRes>?): String {
        return GsonUtils.getGson().toJson(tags)
    }

    fun stringToObject(value: String?): List<TagRes>? {
        // Null or empty input returns null without calling Gson.
        if (value.isNullOrEmpty()) {
            return null
        }
        // The anonymous TypeToken subclass keeps the List<TagRes> element type for Gson.
        val listType = object : TypeToken<List<TagRes>>() {}.type
        return GsonUtils.getGson().fromJson(value, listType)
    }
}
