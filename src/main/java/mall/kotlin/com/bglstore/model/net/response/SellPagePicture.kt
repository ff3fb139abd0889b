/*
 * Holds one picture record and lets it travel through a Parcel. writeToParcel and the Parcel
 * constructor mirror each other field by field in the same order: id, url, create_time,
 * is_deleted, then type.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SellPagePicture(
    val id: Int,
    val url: String,
    val create_time: Long,
    val is_deleted: Boolean,
    val type: String
) : Parcelable {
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
        // is_deleted is stored as an int, with true written as 1 and false as 0. The Parcel
        // constructor treats only 1 as true.
        writeInt((if (is_deleted) 1 else 0))
        writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellPagePicture> = object : Parcelable.Creator<SellPagePicture> {
            override fun createFromParcel(source: Parcel): SellPagePicture = SellPagePicture(source)
            override fun newArray(size: Int): Array<SellPagePicture?> = arrayOfNulls(size)
        }
    }
}
