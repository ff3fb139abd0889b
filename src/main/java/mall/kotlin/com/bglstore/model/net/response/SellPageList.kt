/*
 * Carries one sales listing across Android Parcels: counts, prices, status, an optional store and
 * product, and a verify string. writeToParcel sends sixteen values, and the Parcel constructor
 * reads them back in the same order. CREATOR builds instances from parcels through that
 * constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SellPageList(val id: Int,
                        val num: Int,
                        val sell: Int,
                        val createTime: Long,
                        val status: Int,
                        val store: SellPageStore? = null,
                        val verify: String = "",
                        val product: SellPageProduct? = null,
                        val scoreNum: Int,
                        val scoreGoodNum: Int,
                        val originalPrice: Double,
                        val currentPrice: Double,
                        val numTotal: Int,
                        val sellTotal: Int,
                        val numRestTotal: Int,
                        val transfee: Double): Parcelable {
    /**
     * Every argument is passed here, so the defaults for store, verify and product do not apply.
     * Store and product may come back null, while verify must be non-null or the !! check throws.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readInt(),
            source.readParcelable<SellPageStore>(SellPageStore::class.java.classLoader),
            source.readString()!!,
            source.readParcelable<SellPageProduct>(SellPageProduct::class.java.classLoader),
            source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readDouble()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(num)
        writeInt(sell)
        writeLong(createTime)
        writeInt(status)
        // A null store or product is written as a null marker, which readParcelable turns back
        // into null.
        writeParcelable(store, 0)
        writeString(verify)
        writeParcelable(product, 0)
        writeInt(scoreNum)
        writeInt(scoreGoodNum)
        writeDouble(originalPrice)
        writeDouble(currentPrice)
        writeInt(numTotal)
        writeInt(sellTotal)
        writeInt(numRestTotal)
        // A new field must be added at the same position here and in the Parcel constructor.
        writeDouble(transfee)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellPageList> = object : Parcelable.Creator<SellPageList> {
            override fun createFromParcel(source: Parcel): SellPageList = SellPageList(source)
            override fun newArray(size: Int): Array<SellPageList?> = arrayOfNulls(size)
        }
    }
}
