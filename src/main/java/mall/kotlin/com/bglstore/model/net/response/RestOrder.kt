/*
 * Holds one order record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in declaration order, and CREATOR rebuilds the object through
 * the Parcel constructor, which must read them back in the same sequence.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class RestOrder(
        val blockNum: Int,
        val createTime: Long,
        val confirmTime: Long,
        val deleted: Boolean,
        val id: Int,
        val money: Double,
        val orderType: String? = null,
        val printType: String? = null,
        val product: TradeMaxPageListProduct? = null,
        val quantity: Int,
        val status: String? = null,
        val store: Store? = null,
        val trade: Trade? = null,
        val withdrawRatio: Double,
        val restTrade: Trade? = null
) : Parcelable {
    // restTrade is written to the parcel last, so it is read last here
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readLong(),
            source.readLong(),
            1 == source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readString(),
            source.readString(),
            source.readParcelable<TradeMaxPageListProduct>(TradeMaxPageListProduct::class.java.classLoader),
            source.readInt(),
            source.readString(),
            source.readParcelable<Store>(Store::class.java.classLoader),
            source.readParcelable<Trade>(Trade::class.java.classLoader),
            source.readDouble(),
            source.readParcelable<Trade>(Trade::class.java.classLoader)
    )

    /**
     * Each write must match a read in the Parcel constructor by type and position; adding or
     * reordering a field on only one side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(blockNum)
        writeLong(createTime)
        writeLong(confirmTime)
        // Stored as 1 or 0 because the constructor gets the Boolean by comparing the int it reads
        // with 1.
        writeInt((if (deleted) 1 else 0))
        writeInt(id)
        writeDouble(money)
        writeString(orderType)
        writeString(printType)
        // A null nested object is allowed here and comes back as null from readParcelable.
        writeParcelable(product, 0)
        writeInt(quantity)
        writeString(status)
        writeParcelable(store, 0)
        writeParcelable(trade, 0)
        writeDouble(withdrawRatio)
        writeParcelable(restTrade, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestOrder> = object : Parcelable.Creator<RestOrder> {
            override fun createFromParcel(source: Parcel): RestOrder = RestOrder(source)
            override fun newArray(size: Int): Array<RestOrder?> = arrayOfNulls(size)
        }
    }
}
