/*
 * Holds a tag's id and name and makes it Parcelable by writing both strings and reading them back
 * in the same order through the nested Creator.
 */
package com.renrivan.tallflix.base.model.bean

import android.os.Parcel
import android.os.Parcelable

data class TagRes(
    val tagId: String? = null,
    val tagName: String? = null
) : Parcelable {

    // 描述item中包含文件描述对象，通常返回为0
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tagId)
        out.writeString(tagName)
    }

    class Creator : Parcelable.Creator<TagRes> {
        override fun createFromParcel(parcel: Parcel): TagRes {
            // 参数 读写item顺序一致
            return TagRes(
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<TagRes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagRes> = Creator()
    }
}
