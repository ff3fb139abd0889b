/*
 * Holds one thumbnail record from a network response so Android can pass it through a Parcel.
 * writeToParcel flattens the five fields in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class TradeMaxPageListFileThumb(
        val createTime: Long,
        val deleted: Boolean,
        val id: Int,
        val type: String? = null,
        val url: String? = null
) : Parcelable {
    /**
     * Reads must match writeToParcel exactly. A boolean travels as an int, and only 1 restores
     * true.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            1 == source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(createTime)
        writeInt((if (deleted) 1 else 0))
        writeInt(id)
        writeString(type)
        writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeMaxPageListFileThumb> = object : Parcelable.Creator<TradeMaxPageListFileThumb> {
            override fun createFromParcel(source: Parcel): TradeMaxPageListFileThumb = TradeMaxPageListFileThumb(source)
            override fun newArray(size: Int): Array<TradeMaxPageListFileThumb?> = arrayOfNulls(size)
        }
    }
}
