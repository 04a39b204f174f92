/*
 * Holds one video entry with its author and its view and like counts, and is Parcelable so Android
 * can pass it between components.
 */
package org.cocos2dx.javascript.net.bean.response

import android.os.Parcel
import android.os.Parcelable

class MonthStarData : Parcelable {
    /**
     * 视屏id
     */
    @JvmField
    var id = 0

    /**
     * 视屏地址
     */
    @JvmField
    var videoPath: String = ""

    @JvmField
    var videoCover: String = ""

    /**
     * 视屏名称
     */
    @JvmField
    var videoName: String = ""

    /**
     * 作者
     */
    @JvmField
    var nickName: String = ""

    /**
     * 作者头像地址
     */
    @JvmField
    var headPortrait: String = ""

    /**
     * 浏览量
     */
    @JvmField
    var realBrowse = 0

    /**
     * 点赞总数
     */
    @JvmField
    var realPoint = 0

    /**
     * 是否点赞
     */
    @JvmField
    var pointStatus = 0

    constructor() {}
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    constructor(`in`: Parcel) {
        id = `in`.readInt()
        // readString may return null, and toString then turns it into the text "null" rather than
        // leaving the field empty.
        videoPath = `in`.readString().toString()
        videoCover = `in`.readString().toString()
        videoName = `in`.readString().toString()
        nickName = `in`.readString().toString()
        headPortrait = `in`.readString().toString()
        realBrowse = `in`.readInt()
        realPoint = `in`.readInt()
        pointStatus = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(videoPath)
        dest.writeString(videoCover)
        dest.writeString(videoName)
        dest.writeString(nickName)
        dest.writeString(headPortrait)
        dest.writeInt(realBrowse)
        dest.writeInt(realPoint)
        dest.writeInt(pointStatus)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<MonthStarData> {
        override fun createFromParcel(parcel: Parcel): MonthStarData {
            return MonthStarData(parcel)
        }

        override fun newArray(size: Int): Array<MonthStarData?> {
            return arrayOfNulls(size)
        }
    }
}
