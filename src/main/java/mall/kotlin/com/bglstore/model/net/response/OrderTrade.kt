/*
 * Carries one order record (its trade, store and product, quantity, money, timestamps and mail
 * details) and lets Android pass it between components as a Parcelable. Serializing goes through
 * writeToParcel, and rebuilding goes through CREATOR, which calls the Parcel constructor. Both
 * walk the sixteen fields in one fixed order, so the two lists must change together.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class OrderTrade(
    val id: Int,
    val trade: Trade? = null,
    val store: Store? = null,
    val product: TradeMaxPageListProduct? = null,
    val quantity: Int,
    val money: Double,
    val status: String? = null,
    val printType: String? = null,
    val createTime: Long,
    val confirmTime: Long,
    val blockNum: Int,
    val withdrawRatio: Double,
    val orderType: String? = null,
    val mailType: Int,
    val mailNumber: String? = null,
    val deleted: Boolean
) : Parcelable {
    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Each nested object is
     * read with its own class's loader so that its Parcelable creator can be found.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readParcelable<Trade>(Trade::class.java.classLoader),
        source.readParcelable<Store>(Store::class.java.classLoader),
        source.readParcelable<TradeMaxPageListProduct>(TradeMaxPageListProduct::class.java.classLoader),
        source.readInt(),
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readInt(),
        source.readDouble(),
        source.readString(),
        source.readInt(),
        source.readString(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(trade, 0)
        writeParcelable(store, 0)
        writeParcelable(product, 0)
        writeInt(quantity)
        writeDouble(money)
        writeString(status)
        writeString(printType)
        writeLong(createTime)
        writeLong(confirmTime)
        writeInt(blockNum)
        writeDouble(withdrawRatio)
        writeString(orderType)
        writeInt(mailType)
        writeString(mailNumber)
        // The Boolean is stored as an int, with true as 1 and false as 0, which matches the 1 ==
        // readInt() check on read.
        writeInt((if (deleted) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderTrade> = object : Parcelable.Creator<OrderTrade> {
            override fun createFromParcel(source: Parcel): OrderTrade = OrderTrade(source)
            override fun newArray(size: Int): Array<OrderTrade?> = arrayOfNulls(size)
        }
    }
}
