/*
 * Holds a store's record and makes it Parcelable so Android can pass it between components.
 * writeToParcel writes the fields one by one, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class StoreInfo(
        val createTime: Long,
        val deleted: Boolean,
        val description: String? = null,
        val grade: Int,
        val id: Int,
        val name: String? = null,
        val parentInviteCode: String? = null,
        val qrCode: QrCode? = null,
        val sign: String? = null,
        val status: Boolean,
        val storeHash: String? = null,
        val storeInviteCode: String? = null,
        val user: User? = null
) : Parcelable {
    /**
     * Reads must follow the exact order of writeToParcel, because swapping any two of them shifts
     * every later field.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            1 == source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readParcelable<QrCode>(QrCode::class.java.classLoader),
            source.readString(),
            1 == source.readInt(),
            source.readString(),
            source.readString(),
            source.readParcelable<User>(User::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createTime)
        // Booleans are sent as ints: true is written as 1 and read back as 1 == readInt, so any
        // other value becomes false.
        dest.writeInt((if (deleted) 1 else 0))
        dest.writeString(description)
        dest.writeInt(grade)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(parentInviteCode)
        // A null qrCode or user is written as a null marker and read back as null.
        dest.writeParcelable(qrCode, 0)
        dest.writeString(sign)
        dest.writeInt((if (status) 1 else 0))
        dest.writeString(storeHash)
        dest.writeString(storeInviteCode)
        dest.writeParcelable(user, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreInfo> = object : Parcelable.Creator<StoreInfo> {
            override fun createFromParcel(source: Parcel): StoreInfo = StoreInfo(source)
            override fun newArray(size: Int): Array<StoreInfo?> = arrayOfNulls(size)
        }
    }
}
