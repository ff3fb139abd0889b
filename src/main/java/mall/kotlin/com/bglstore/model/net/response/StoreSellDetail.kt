/*
 * A Parcelable record for one sale listing of a product in a store, holding counts, creation time,
 * status, prices, rating totals and an optional store, verify string and product. The secondary
 * constructor rebuilds the object from a Parcel by reading values one by one, in the same order
 * and with the same types that writeToParcel writes them. Reordering or retyping a field on only
 * one side shifts every value after it, and CREATOR routes unparceling through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class StoreSellDetail(
        val id: Int,
        val num: Int,
        val sell: Int,
        val createTime: Long,
        val status: Int,
        val store: Store? = null,
        val verify: String? = null,
        val product: Product? = null,
        /** 总评价数 */
        val scoreNum: Int,
        /** 正面评价数 */
        val scoreGoodNum: Int,
        val originalPrice: Double,
        val currentPrice: Double,
        val numTotal: Int, //总投放数
        val sellTotal: Int, //总已售数
        val numRestTotal: Int,//当前投放剩余数
        val moduleId: Int
) : Parcelable {
    /**
     * Sixteen reads match the sixteen writes by position only. For example, the two readDouble
     * calls fill originalPrice and then currentPrice, so swapping their order would silently swap
     * the prices.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readInt(),
            source.readParcelable<Store>(Store::class.java.classLoader),
            source.readString(),
            source.readParcelable<Product>(Product::class.java.classLoader),
            source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(num)
        dest.writeInt(sell)
        dest.writeLong(createTime)
        dest.writeInt(status)
        dest.writeParcelable(store, 0)
        dest.writeString(verify)
        dest.writeParcelable(product, 0)
        dest.writeInt(scoreNum)
        dest.writeInt(scoreGoodNum)
        // The prices are written as doubles, so the reader must use readDouble at the same two
        // positions.
        dest.writeDouble(originalPrice)
        dest.writeDouble(currentPrice)
        dest.writeInt(numTotal)
        dest.writeInt(sellTotal)
        dest.writeInt(numRestTotal)
        // moduleId is written last, so it must stay the final read in the constructor.
        dest.writeInt(moduleId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreSellDetail> = object : Parcelable.Creator<StoreSellDetail> {
            override fun createFromParcel(source: Parcel): StoreSellDetail = StoreSellDetail(source)
            override fun newArray(size: Int): Array<StoreSellDetail?> = arrayOfNulls(size)
        }
    }
}
