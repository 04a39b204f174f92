/*
 * Carries one video entry's paths, texts and counters as mutable fields, and lets it pass through
 * an Android Parcel: writeToParcel writes the fields in a fixed order, and the parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package org.cocos2dx.javascript.net.bean.response

import android.os.Parcel
import android.os.Parcelable

class ParentClassData() : Parcelable {

    @JvmField var videoPath = ""

    @JvmField var videoCover = ""

    @JvmField var videoName = ""

    @JvmField var courseType = ""
    @JvmField var courseDesc = ""
    @JvmField var nickName = ""
    @JvmField var headPortrait = ""
    @JvmField var id = 0
    @JvmField var realBrowse = 0
    @JvmField var realPoint = 0
    @JvmField var pointStatus = 0
    /**
     * Sets only the video path; every other field keeps its empty or zero default.
     */
    constructor(url: String) : this() {
        videoPath = url
    }

    /**
     * Reads must mirror writeToParcel exactly (id, then seven strings, then three ints); any
     * change in order shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // For a null read, toString yields the text "null" rather than an empty string.
        videoPath = parcel.readString().toString()
        videoCover = parcel.readString().toString()
        videoName = parcel.readString().toString()
        courseType = parcel.readString().toString()
        courseDesc = parcel.readString().toString()
        nickName = parcel.readString().toString()
        headPortrait = parcel.readString().toString()
        realBrowse = parcel.readInt()
        realPoint = parcel.readInt()
        pointStatus = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(videoPath)
        parcel.writeString(videoCover)
        parcel.writeString(videoName)
        parcel.writeString(courseType)
        parcel.writeString(courseDesc)
        parcel.writeString(nickName)
        parcel.writeString(headPortrait)
        parcel.writeInt(realBrowse)
        parcel.writeInt(realPoint)
        parcel.writeInt(pointStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParentClassData> {
        override fun createFromParcel(parcel: Parcel): ParentClassData {
            return ParentClassData(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ParentClassData?> {
            return arrayOfNulls(size)
        }
    }
}
