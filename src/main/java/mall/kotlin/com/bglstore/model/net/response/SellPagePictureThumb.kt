/*
 * Holds one thumbnail picture record with the same fields and Parcel layout as the full picture.
 * It is sent by writeToParcel and rebuilt through CREATOR, which calls the Parcel constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SellPagePictureThumb(
    val id: Int,
    val url: String,
    val create_time: Long,
    val is_deleted: Boolean,
    val type: String
) : Parcelable {
    /**
     * Reads in write order. The deleted flag comes back true only when the stored int is exactly
     * 1, so any other value gives false.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readLong(),
        1 == source.readInt(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(url)
        writeLong(create_time)
        writeInt((if (is_deleted) 1 else 0))
        writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellPagePictureThumb> = object : Parcelable.Creator<SellPagePictureThumb> {
            override fun createFromParcel(source: Parcel): SellPagePictureThumb = SellPagePictureThumb(source)
            override fun newArray(size: Int): Array<SellPagePictureThumb?> = arrayOfNulls(size)
        }
    }
}
