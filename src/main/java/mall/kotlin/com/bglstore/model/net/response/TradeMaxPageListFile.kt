/*
 * Holds one file entry (creation time, deleted flag, id, type and URL) as an Android Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in one shared order, and CREATOR
 * rebuilds entries from that data.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class TradeMaxPageListFile(
    val createTime: Long,
    val deleted: Boolean,
    val id: Int,
    val type: String? = null,
    val url: String? = null
) : Parcelable {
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
        writeString(type)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeMaxPageListFile> = object : Parcelable.Creator<TradeMaxPageListFile> {
            override fun createFromParcel(source: Parcel): TradeMaxPageListFile = TradeMaxPageListFile(source)
            override fun newArray(size: Int): Array<TradeMaxPageListFile?> = arrayOfNulls(size)
        }
    }
}
