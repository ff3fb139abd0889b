/*
 * Holds one picture record (id, url, creation time, deletion flag, type) and makes it Parcelable.
 * writeToParcel writes the five fields in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR hands that constructor to Android.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class InstitutionPicture(
    val id: Int,
    val url: String = "",
    val create_time: Long,
    val is_deleted: Boolean,
    val type: String = "",
) : Parcelable {
    /**
     * The !! throws if the parcel held a null string, but writeToParcel never writes null here
     * because url and type are non-null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readLong(),
        1 == source.readInt(),
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(url)
        writeLong(create_time)
        // The flag is stored as an int: true writes 1 and false writes 0, and the constructor maps
        // only 1 back to true.
        writeInt((if (is_deleted) 1 else 0))
        writeString(type)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstitutionPicture> = object : Parcelable.Creator<InstitutionPicture> {
            override fun createFromParcel(source: Parcel): InstitutionPicture = InstitutionPicture(source)
            override fun newArray(size: Int): Array<InstitutionPicture?> = arrayOfNulls(size)
        }
    }
}
