/*
 * Carries one order record and lets Android pass it between components through a Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * reordering a field needs matching changes in both places.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Experience(
        val id: Int,
        val user: User? = null,
        val name: String? = null,
        val phone: String? = null,
        val address: String? = null,
        val orderNumber: String? = null,
        val totalMoney: Double,
        val experienceHash: String? = null,
        val createTime: Long,
        val payTime: Long,
        val totalPoint: Int,
        val deleted: Boolean,
        val customer_pickUp: Int,
        val mailNumber: String? = null
) : Parcelable {
    /**
     * Rebuilds an instance from a parcel; the nested User is read with its own class loader, and
     * deleted becomes true only when the stored int is 1.
     */
    constructor(source: Parcel) : this(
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
            source.readInt(),
            1 == source.readInt(),
            source.readInt(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(user, 0)
        writeString(name)
        writeString(phone)
        writeString(address)
        writeString(orderNumber)
        writeDouble(totalMoney)
        writeString(experienceHash)
        writeLong(createTime)
        writeLong(payTime)
        writeInt(totalPoint)
        // Deleted is written as 1 for true and 0 for false, matching the 1 == readInt() check in
        // the constructor.
        writeInt((if (deleted) 1 else 0))
        writeInt(customer_pickUp)
        writeString(mailNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Experience> = object : Parcelable.Creator<Experience> {
            override fun createFromParcel(source: Parcel): Experience = Experience(source)
            override fun newArray(size: Int): Array<Experience?> = arrayOfNulls(size)
        }
    }
}
