/*
 * Holds one redemption order record, with a nullable user and nullable contact fields, and carries
 * it through an Android Parcel; the Parcel constructor used by CREATOR reads the values in the
 * order writeToParcel writes them.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class RedeemProductValue(
    val id: Int,
    val user: User? = null,
    val name: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val orderNumber: String? = null,
    val totalMoney: Int,
    val experienceHash: String? = null,
    val createTime: Long,
    val payTime: Long,
    val totalPoint: Int,
    val deleted: Boolean) : Parcelable {
    /**
     * The read order mirrors writeToParcel, so totalMoney is read as an Int right after
     * orderNumber; a mismatch on either side assigns every later field the wrong value.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readParcelable<User>(User::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readInt(),
        1 == source.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // A null user is written as a null marker, so readParcelable gives back null for it.
        writeParcelable(user, 0)
        writeString(name)
        writeString(phone)
        writeString(address)
        writeString(orderNumber)
        writeInt(totalMoney)
        writeString(experienceHash)
        writeLong(createTime)
        writeLong(payTime)
        writeInt(totalPoint)
        // deleted is stored as 1 or 0, and on read any int other than 1 becomes false.
        writeInt(if (deleted) 1 else 0)

    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedeemProductValue> = object : Parcelable.Creator<RedeemProductValue> {
            override fun createFromParcel(source: Parcel): RedeemProductValue = RedeemProductValue(source)
            // Returns an array of the requested size filled with nulls, ready for the framework to
            // fill.
            override fun newArray(size: Int): Array<RedeemProductValue?> = arrayOfNulls(size)
        }
    }
}
