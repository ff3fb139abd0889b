/*
 * Makes a file record of id, Picture, PictureThumb and create_time Parcelable. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them, or the values
 * shift.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class SellPageFile(
    val id: String,
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val create_time: Long
) : Parcelable {
    /**
     * Each !! throws if the parcel held null for that field.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readParcelable<Picture>(Picture::class.java.classLoader)!!,
        source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader)!!,
        source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeParcelable(picture, 0)
        writeParcelable(pictureThumb, 0)
        writeLong(create_time)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SellPageFile> = object : Parcelable.Creator<SellPageFile> {
            override fun createFromParcel(source: Parcel): SellPageFile = SellPageFile(source)
            override fun newArray(size: Int): Array<SellPageFile?> = arrayOfNulls(size)
        }
    }
}
