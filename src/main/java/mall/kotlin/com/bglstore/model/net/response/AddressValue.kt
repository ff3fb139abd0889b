/*
 * Carries a single address record across Android Parcel boundaries. The Parcel constructor reads
 * the fields in the exact order writeToParcel writes them, and CREATOR builds each instance
 * through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class AddressValue(
    val `id`: Int,
    val `user`: User,
    val `area`: AddressArea,
    val `lng`: Double,
    val `lat`: Double,
    val `address`: String,
    val `createTime`: Long,
    val `updateTime`: Long,
    val `realName`: String,
    val `phone`: String,
    val `deleted`: Boolean,
    val `default`: Boolean
): Parcelable {
    /**
     * Reads must mirror the write order. The nested User and AddressArea and the three strings are
     * asserted non-null, so a null in the parcel throws NullPointerException.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readParcelable<User>(User::class.java.classLoader)!!,
        source.readParcelable<AddressArea>(AddressArea::class.java.classLoader)!!,
        source.readDouble(),
        source.readDouble(),
        source.readString()!!,
        source.readLong(),
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        1 == source.readInt(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(user, 0)
        writeParcelable(area, 0)
        writeDouble(lng)
        writeDouble(lat)
        writeString(address)
        writeLong(createTime)
        writeLong(updateTime)
        writeString(realName)
        writeString(phone)
        // Booleans travel as ints, 1 for true and 0 for false, because the reading side treats
        // only 1 as true.
        writeInt((if (deleted) 1 else 0))
        writeInt((if (default) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressValue> = object : Parcelable.Creator<AddressValue> {
            override fun createFromParcel(source: Parcel): AddressValue = AddressValue(source)
            // Returns an array of null slots for the framework to fill.
            override fun newArray(size: Int): Array<AddressValue?> = arrayOfNulls(size)
        }
    }
}
