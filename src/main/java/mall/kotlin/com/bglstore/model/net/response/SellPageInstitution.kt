/*
 * Carries an institution record (id, name, address, full and thumbnail picture, and creation time)
 * across Android Parcels. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR routes unparcelling through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SellPageInstitution(val id: Int,
                               val name: String,
                               val address: String,
                               val picture: SellPagePicture,
                               val pictureThumb: SellPagePictureThumb,
                               val create_time: Long): Parcelable {
    /**
     * Reads must follow writeToParcel exactly: an int, two strings, two parcelables, then a long.
     * Reordering only one side makes every later read take the wrong bytes. The !! checks throw if
     * the name, the address or a picture was null.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readParcelable<SellPagePicture>(SellPagePicture::class.java.classLoader)!!,
            source.readParcelable<SellPagePictureThumb>(SellPagePictureThumb::class.java.classLoader)!!,
            source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(address)
        writeParcelable(picture, 0)
        writeParcelable(pictureThumb, 0)
        writeLong(create_time)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellPageInstitution> = object : Parcelable.Creator<SellPageInstitution> {
            override fun createFromParcel(source: Parcel): SellPageInstitution = SellPageInstitution(source)
            override fun newArray(size: Int): Array<SellPageInstitution?> = arrayOfNulls(size)
        }
    }
}
