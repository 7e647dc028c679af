/*
 * Holds one episode's playback, series, price and lock state, and converts it to and from an
 * Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order and encoding. If a field is added or moved in one of them, every later
 * field in the other reads the wrong value. Booleans are sent as ints 1 or 0. The nullable tags
 * list is sent as a presence flag, then a count, then each TagRes. Equality and hashing look only
 * at id.
 */
package com.renrivan.tallflix.base.model.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoBean(
    var id: String = "",
    var url: String? = null,
    var coverImageUrl: String? = null,
    var appId: Int,
    var pSign: String,
    var fileId: String? = null,
    var seriesName: String? = null,
    var episodeSort: Int = 0,
    var totalSize: Int = 0,
    var seriesId: String? = null,
    var startTime: Int = 0,
    var tags: MutableList<TagRes>? = null,
    var completionStatus: Int = -1,
    var totalEpisodes: Int = 0,
    var isFollow: Boolean = false,
    var watchTimeInSeconds: Int = 0,
    var price: Int = 0,
    var isCharged: Boolean = false,
    var isUnlock: Boolean = false,
    val bonusUnlock: Boolean = true,
    var isLocking: Boolean = false,
    var playVideo: Boolean = false,
    var destinationType: Int = 0,
    val destinationLink: String? = "",
    val adUnlock: Boolean = false
) : Parcelable {

    /**
     * True only for a charged episode that is not yet unlocked. For example, isCharged=true with
     * isUnlock=false gives true. Setting isUnlock or clearing isCharged hides the lock.
     */
    val isShowLock: Boolean get() {
        return isCharged && !isUnlock
    }

    // Beans are equal only when both have the same non-empty id
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other is VideoBean) {
            // Because of these empty-id checks, a bean with an empty id is not equal even to
            // itself.
            if (id.isEmpty())
                return false
            if (other.id.isEmpty())
                return false
            if (id == other.id)
                return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses only id, so beans that equals treats as the same always get the same hash, whatever
        // their other fields hold.
        return DEFAULT_HASH_CODE_SEED + id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(url)
            writeString(coverImageUrl)
            writeInt(appId)
            writeString(pSign)
            writeString(fileId)
            writeString(seriesName)
            writeInt(episodeSort)
            writeInt(totalSize)
            writeString(seriesId)
            writeInt(startTime)
            // The 0/1 flag keeps null and empty apart. An empty list writes 1 and then size 0, so
            // it reads back as an empty list, not null.
            if (tags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tags!!.size)
                tags!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeInt(completionStatus)
            writeInt(totalEpisodes)
            writeInt(if (isFollow) 1 else 0)
            writeInt(watchTimeInSeconds)
            writeInt(price)
            writeInt(if (isCharged) 1 else 0)
            writeInt(if (isUnlock) 1 else 0)
            writeInt(if (bonusUnlock) 1 else 0)
            writeInt(if (isLocking) 1 else 0)
            writeInt(if (playVideo) 1 else 0)
            writeInt(destinationType)
            writeString(destinationLink)
            writeInt(if (adUnlock) 1 else 0)
        }
    }

    companion object {
        private const val DEFAULT_HASH_CODE_SEED = 3168

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoBean> {
            override fun createFromParcel(source: Parcel): VideoBean {
                with(source) {
                    // The constructor arguments are positional and must follow the write order
                    // above. id and pSign use !! because their types are non-null, so a null read
                    // there throws NullPointerException.
                    return VideoBean(
                        readString()!!,
                        readString(),
                        readString(),
                        readInt(),
                        readString()!!,
                        readString(),
                        readString(),
                        readInt(),
                        readInt(),
                        readString(),
                        readInt(),
                        if (readInt() == 0) {
                            null
                        } else {
                            val size = readInt()
                            // Builds size elements. Each one reads the next TagRes in sequence
                            // from the same parcel, matching the forEach order in writeToParcel.
                            MutableList(
                                size,
                                init = {
                                    return@MutableList TagRes.CREATOR.createFromParcel(source)
                                }
                            )
                        },
                        readInt(),
                        readInt(),
                        readInt() != 0,
                        readInt(),
                        readInt(),
                        readInt() != 0,
                        readInt() != 0,
                        readInt() != 0,
                        readInt() != 0,
                        readInt() != 0,
                        readInt(),
                        readString(),
                        readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<VideoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
