/*
 * Holds one delivery address record and carries it across Android Parcel boundaries: writeToParcel
 * writes the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class ReceivingAddressPageList(
    val id: Int,
    val user: UserAboutAddress,
    val area: Area? = null,
    val lng: String,
    val lat: String,
    val address: String,
    val createTime: Long,
    val updateTime: Long,
    val realName: String,
    val phone: String,
    val deleted: Boolean,
    val default: Boolean
) : Parcelable {
    /**
     * Each read must match the write at the same position in writeToParcel; adding, removing or
     * reordering a field on only one side shifts every later value.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readParcelable<UserAboutAddress>(UserAboutAddress::class.java.classLoader),
        source.readParcelable<Area>(Area::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        1 == source.readInt()
    ) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(user, 0)
        writeParcelable(area, 0)
        writeString(lng)
        writeString(lat)
        writeString(address)
        writeLong(createTime)
        writeLong(updateTime)
        writeString(realName)
        writeString(phone)
        // Booleans travel as ints: true writes 1 and false writes 0, and the reader treats only 1
        // as true.
        writeInt(if (deleted) 1 else 0)
        writeInt(if (default) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ReceivingAddressPageList> = object :
            Parcelable.Creator<ReceivingAddressPageList> {
            override fun createFromParcel(source: Parcel): ReceivingAddressPageList =
                ReceivingAddressPageList(source)

            override fun newArray(size: Int): Array<ReceivingAddressPageList?> = arrayOfNulls(size)

        }
    }
}
