/*
 * Carries one order record from a network response and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel writes the fields in one fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that sequence. The nullable
 * product, store, trade and restTrade are written as nested Parcelables, each with its own class
 * loader on the read side.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Order(
        val activity : Int,
        val blockNum : Int,
        val createTime : Long,
        val confirmTime : Long,
        val deleted : Boolean,
        val id : Int,
        val mailNumber : String? = null,
        val money : Double,
        val orderType : String? = null,
        val printType : String? = null,
        val product : TradeMaxPageListProduct? = null,
        val quantity : Int,
        val status : String? = null,
        val store :  Store? = null,
        val trade :  Trade? = null,
        val withdrawRatio : Double,
        val restTrade : RestTrade? = null
): Parcelable {
    /**
     * Each read must line up with the matching write in writeToParcel, because Parcel is untyped;
     * swapping two reads of the same type, such as both Long times, silently swaps the values.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readLong(),
            1 == source.readInt(),
            source.readInt(),
            source.readString(),
            source.readDouble(),
            source.readString(),
            source.readString(),
            source.readParcelable<TradeMaxPageListProduct>(TradeMaxPageListProduct::class.java.classLoader),
            source.readInt(),
            source.readString(),
            source.readParcelable<Store>(Store::class.java.classLoader),
            source.readParcelable<Trade>(Trade::class.java.classLoader),
            source.readDouble(),
            source.readParcelable<RestTrade>(RestTrade::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(activity)
        dest.writeInt(blockNum)
        dest.writeLong(createTime)
        dest.writeLong(confirmTime)
        // The Boolean goes out as 1 or 0, and the constructor turns it back with 1 == readInt(),
        // so any other int would read as false.
        dest.writeInt((if (deleted) 1 else 0))
        dest.writeInt(id)
        dest.writeString(mailNumber)
        dest.writeDouble(money)
        dest.writeString(orderType)
        dest.writeString(printType)
        // writeParcelable records the class name before the contents and writes a null marker for
        // a null value, which is why readParcelable can return null here.
        dest.writeParcelable(product, 0)
        dest.writeInt(quantity)
        dest.writeString(status)
        dest.writeParcelable(store, 0)
        dest.writeParcelable(trade, 0)
        dest.writeDouble(withdrawRatio)
        dest.writeParcelable(restTrade, 0)
    }

    /**
     * Zero declares that no file descriptors are inside the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(source: Parcel): Order {
                return Order(source)
            }

            override fun newArray(size: Int): Array<Order?> {
                return arrayOfNulls(size)
            }
        }
    }
}
