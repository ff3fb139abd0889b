/*
 * Holds a file entry made of an id, a picture, its thumbnail and a creation time, made Parcelable
 * so Android can pass it between components.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Listfiles(
    val id: String = "",
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val create_time: Long
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; each !! throws if the parcel
     * yields null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readParcelable<Picture>(Picture::class.java.classLoader)!!,
        source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader)!!,
        source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeParcelable(picture, 0)
        writeParcelable(pictureThumb, 0)
        writeLong(create_time)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Listfiles> = object : Parcelable.Creator<Listfiles> {
            override fun createFromParcel(source: Parcel): Listfiles = Listfiles(source)
            override fun newArray(size: Int): Array<Listfiles?> = arrayOfNulls(size)
        }
    }
}
