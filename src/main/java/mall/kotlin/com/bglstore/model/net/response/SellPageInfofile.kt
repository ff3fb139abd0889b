/*
 * Carries one picture record (an id, a full picture, a thumbnail and a creation time) across
 * Android Parcels. The Parcel constructor reads the four fields in the same order that
 * writeToParcel writes them. CREATOR hands each parcel to that constructor, so the framework can
 * rebuild instances and size arrays.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SellPageInfofile(val id: String,
                            val picture: Picture,
                            val pictureThumb: PictureThumb,
                            val create_time: Long): Parcelable {
    /**
     * The !! checks throw if the id or either picture comes back null from the parcel.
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
        val CREATOR: Parcelable.Creator<SellPageInfofile> = object : Parcelable.Creator<SellPageInfofile> {
            override fun createFromParcel(source: Parcel): SellPageInfofile = SellPageInfofile(source)
            override fun newArray(size: Int): Array<SellPageInfofile?> = arrayOfNulls(size)
        }
    }
}
