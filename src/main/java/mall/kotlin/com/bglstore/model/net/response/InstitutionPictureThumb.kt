/*
 * Holds one thumbnail record and makes it Parcelable so Android can pass it through a Parcel.
 * writeToParcel writes id, url, create_time, a 0/1 int for is_deleted, then type, and the Parcel
 * constructor must read them in exactly that order. CREATOR is the hook that rebuilds instances
 * from a parcel.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * Unlike InstitutionPicture, url and type have no defaults, so callers must pass every field.
 */
data class InstitutionPictureThumb(
    val id: Int,
    val url: String,
    val create_time: Long,
    val is_deleted: Boolean,
    val type: String
) : Parcelable {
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
        writeInt((if (is_deleted) 1 else 0))
        writeString(type)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstitutionPictureThumb> = object : Parcelable.Creator<InstitutionPictureThumb> {
            override fun createFromParcel(source: Parcel): InstitutionPictureThumb = InstitutionPictureThumb(source)
            override fun newArray(size: Int): Array<InstitutionPictureThumb?> = arrayOfNulls(size)
        }
    }
}
