/*
 * Moves one uploaded file through a Parcel. writeToParcel writes the scalars in declaration order,
 * then the nested Picture and PictureThumb. The secondary constructor, reached through CREATOR,
 * reads those values back in the same order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * An uploaded file. Comment files carry url directly, product files carry picture and
 * pictureThumb.
 */
data class File(
        val id: Int,
        val url: String? = null,
        val type: String? = null,
        val createTime: Long,
        val deleted: Boolean,
        val picture: Picture? = null,
        val pictureThumb: PictureThumb? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readLong(),
            1 == source.readInt(),
            source.readParcelable<Picture>(Picture::class.java.classLoader),
            source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader)
    )

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(url)
        dest.writeString(type)
        dest.writeLong(createTime)
        // Parcel has no boolean slot here, so true is written as 1 and false as 0. The constructor
        // treats only 1 as true, so any other value reads as false.
        dest.writeInt((if (deleted) 1 else 0))
        // Either picture may be null, as with comment files that carry only url. A null is written
        // as a marker, and readParcelable turns it back into null.
        dest.writeParcelable(picture, 0)
        dest.writeParcelable(pictureThumb, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<File> = object : Parcelable.Creator<File> {
            override fun createFromParcel(source: Parcel): File = File(source)
            override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
        }
    }
}
