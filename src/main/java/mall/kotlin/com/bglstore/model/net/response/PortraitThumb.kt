/*
 * Thumbnail record that can travel through Android Parcels. writeToParcel and the Parcel
 * constructor must use the same field order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class PortraitThumb(
    val createTime: Long,
    val deleted: Boolean,
    val id: Int,
    val type: String? = null,
    val url: String? = null
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. deleted arrives as an int, so any value
     * other than 1 reads as false.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        1 == source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(createTime)
        writeInt((if (deleted) 1 else 0))
        writeInt(id)
        // Parcel strings may be null, so a null type or url comes back as null.
        writeString(type)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PortraitThumb> = object : Parcelable.Creator<PortraitThumb> {
            override fun createFromParcel(source: Parcel): PortraitThumb = PortraitThumb(source)
            override fun newArray(size: Int): Array<PortraitThumb?> = arrayOfNulls(size)
        }
    }
}
