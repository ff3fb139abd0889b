/*
 * Holds one refund record and lets it be passed between Android components as a Parcelable. The
 * Parcel constructor rebuilds an instance by reading fields in the same order that writeToParcel
 * writes them, and CREATOR connects both to the framework.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class RefundPageList(
        val id: Int,
        val orderTrade: OrderTrade? = null,
        val user: User? = null,
        val name: String? = null,
        val reProduct: TradeMaxPageListProduct? = null,
        val orderNumber: String? = null,
        val quantity: Int,
        val refund: Int,
        val status: String? = null,
        val reStatus: String? = null,
        val newOrderNumber: Int,
        val storePortrait: StorePortrait? = null,
        val createTime: Long
) : Parcelable {
    /**
     * Reads must match the write order in writeToParcel exactly; reordering or adding a field on
     * only one side shifts every later value.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readParcelable<OrderTrade>(OrderTrade::class.java.classLoader),
            source.readParcelable<User>(User::class.java.classLoader),
            source.readString(),
            source.readParcelable<TradeMaxPageListProduct>(TradeMaxPageListProduct::class.java.classLoader),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readParcelable<StorePortrait>(StorePortrait::class.java.classLoader),
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // A null nested object is written as a null marker, so readParcelable hands back null and
        // the nullable fields stay null.
        writeParcelable(orderTrade, 0)
        writeParcelable(user, 0)
        writeString(name)
        writeParcelable(reProduct, 0)
        writeString(orderNumber)
        writeInt(quantity)
        writeInt(refund)
        writeString(status)
        writeString(reStatus)
        writeInt(newOrderNumber)
        writeParcelable(storePortrait, 0)
        writeLong(createTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundPageList> = object : Parcelable.Creator<RefundPageList> {
            override fun createFromParcel(source: Parcel): RefundPageList = RefundPageList(source)
            // Slots start null and the framework fills them.
            override fun newArray(size: Int): Array<RefundPageList?> = arrayOfNulls(size)
        }
    }
}
