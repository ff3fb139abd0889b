/*
 * Carries one entry's id, picture, thumbnail and creation time between Android components by
 * flattening it into a Parcel and rebuilding it through CREATOR. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them: id, picture, pictureThumb, then
 * create_time.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SellPageListfiles(val id: String = "", val picture: Picture, val pictureThumb: PictureThumb, val create_time: Long) :
    Parcelable {

    /**
     * Each nested value is read with its own class's loader so that its CREATOR can be found while
     * unparcelling.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readParcelable<Picture>(Picture::class.java.classLoader),
        source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader),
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
        val CREATOR: Parcelable.Creator<SellPageListfiles> = object : Parcelable.Creator<SellPageListfiles> {
            override fun createFromParcel(source: Parcel): SellPageListfiles = SellPageListfiles(source)
            override fun newArray(size: Int): Array<SellPageListfiles?> = arrayOfNulls(size)
        }
    }

}
