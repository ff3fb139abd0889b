/*
 * Parcelable record holding ids, a timestamp and an optional sell detail: writeToParcel writes
 * fields in a fixed order, and CREATOR rebuilds instances through the Parcel constructor, which
 * reads them back in that order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class ProductRecordList(val id: Int,
                             val user: Int,
                             val store: Int,
                             val create_time: Long,
                             val storeSellDetail: StoreSellDetail? = null) : Parcelable
{
    // Reads must mirror writeToParcel's order exactly, or every later field is misread.
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readParcelable<StoreSellDetail>(StoreSellDetail::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(user)
        writeInt(store)
        writeLong(create_time)
        // A null storeSellDetail is written as null and read back as null.
        writeParcelable(storeSellDetail, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductRecordList> = object : Parcelable.Creator<ProductRecordList> {
            override fun createFromParcel(source: Parcel): ProductRecordList = ProductRecordList(source)
            override fun newArray(size: Int): Array<ProductRecordList?> = arrayOfNulls(size)
        }
    }
}
