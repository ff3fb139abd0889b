/*
 * Describes a picture entry (id, full picture, thumbnail and creation time) that can pass through
 * an Android Parcel, with the Parcel constructor and writeToParcel handling the fields in the same
 * order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Infofile(val id: String="", val picture: Picture, val pictureThumb: PictureThumb, val create_time:Long):Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * would corrupt every later field.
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
        val CREATOR: Parcelable.Creator<Infofile> = object : Parcelable.Creator<Infofile> {
            override fun createFromParcel(source: Parcel): Infofile = Infofile(source)
            override fun newArray(size: Int): Array<Infofile?> = arrayOfNulls(size)
        }
    }
}
