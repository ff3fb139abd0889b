package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The trade paid from the balance, as returned by trade/restPay.
 */
data class RestPayValue(
        val id: Int,
        val name: String? = null,
        val phone: String? = null,
        val address: String? = null,
        val orderNumber: String? = null,
        val totalMoney: Double,
        val createTime: Long,
        val payTime: Long,
        val customer_pickUp: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readLong(),
            source.readLong(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(address)
        dest.writeString(orderNumber)
        dest.writeDouble(totalMoney)
        dest.writeLong(createTime)
        dest.writeLong(payTime)
        dest.writeInt(customer_pickUp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestPayValue> = object : Parcelable.Creator<RestPayValue> {
            override fun createFromParcel(source: Parcel): RestPayValue = RestPayValue(source)
            override fun newArray(size: Int): Array<RestPayValue?> = arrayOfNulls(size)
        }
    }
}
