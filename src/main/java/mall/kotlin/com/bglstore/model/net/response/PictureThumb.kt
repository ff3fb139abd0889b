/*
 * Holds one picture thumbnail with camelCase field names and makes it Parcelable. writeToParcel
 * and the Parcel constructor exchange five values. CREATOR gives Android that constructor and
 * typed arrays, and describeContents returns 0 because no file descriptors are carried.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class PictureThumb(
    val id: Int,
    val url: String = "",
    val createTime: Long,
    val type: String = "",
    val deleted: Boolean
) : Parcelable {

    /**
     * The read order must mirror writeToParcel. Here type comes before deleted, unlike InstitutionPicture,
     * so the two parcel layouts differ.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readLong(),
        source.readString()!!,
        1 == source.readInt()
    )


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(url)
        writeLong(createTime)
        writeString(type)
        // deleted goes last as 1 or 0, and the constructor reads it last, mapping only 1 to true.
        writeInt((if (deleted) 1 else 0))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PictureThumb> = object : Parcelable.Creator<PictureThumb> {
            override fun createFromParcel(source: Parcel): PictureThumb = PictureThumb(source)
            // Returns an array of nulls of the requested size for Android to fill.
            override fun newArray(size: Int): Array<PictureThumb?> = arrayOfNulls(size)
        }
    }
}
