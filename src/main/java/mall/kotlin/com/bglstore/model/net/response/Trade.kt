/*
 * Holds one order record from a network response and makes it Parcelable; the Parcel constructor
 * reads fields in the same order that writeToParcel writes them, and CREATOR passes that
 * constructor to Android.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Trade(
    val activity: Int,
    val id: Int,
    val user: User?=null,
    val name: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val orderNumber: String? = null,
    val totalMoney: Double,
    val tradeHash: String? = null,
    val createTime:Long,
    val payTime:Long,
    val deleted: Boolean,
    val customer_pickUp: Int
) : Parcelable {
    /**
     * Read order and types must match writeToParcel exactly, or every later field is shifted;
     * deleted decodes as true only for 1.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readParcelable<User>(User::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readString(),
            source.readLong(),
            source.readLong(),
            1 == source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(activity)
        writeInt(id)
        // A null user is written as a null marker, which readParcelable turns back into null.
        writeParcelable(user, 0)
        writeString(name)
        writeString(phone)
        writeString(address)
        writeString(orderNumber)
        writeDouble(totalMoney)
        writeString(tradeHash)
        writeLong(createTime)
        writeLong(payTime)
        // Stored as 1 or 0 to match the constructor's check.
        writeInt((if (deleted) 1 else 0))
        writeInt(customer_pickUp)
    }

    companion object {
        /**
         * Android finds CREATOR as a static field when it rebuilds a Trade from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Trade> = object : Parcelable.Creator<Trade> {
            override fun createFromParcel(source: Parcel): Trade = Trade(source)
            override fun newArray(size: Int): Array<Trade?> = arrayOfNulls(size)
        }
    }
}
