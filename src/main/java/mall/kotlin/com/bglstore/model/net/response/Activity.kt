/*
 * Carries the promotion activity of a product between Android components inside a Parcel.
 * writeToParcel puts the six fields into the Parcel in declaration order, and CREATOR hands the
 * Parcel to the secondary constructor, which reads them back in the same order. Null title or
 * content survive the round trip, because Parcel strings may be null.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The promotion activity a product belongs to.
 */
data class Activity(
        val id: Int,
        val title: String? = null,
        val content: String? = null,
        val startTime: Long,
        val endTime: Long,
        val status: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readLong(),
            source.readInt()
    )

    /**
     * 0 tells Android that the written data holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Activity> = object : Parcelable.Creator<Activity> {
            override fun createFromParcel(source: Parcel): Activity = Activity(source)
            override fun newArray(size: Int): Array<Activity?> = arrayOfNulls(size)
        }
    }
}
