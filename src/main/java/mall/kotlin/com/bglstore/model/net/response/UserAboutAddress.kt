/*
 * Sends a user's address record, with pictures and contact fields, between Android components
 * through a Parcel. writeToParcel writes the fields in a fixed order, with booleans stored as 1 or
 * 0 ints. The Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * both lists must change together.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

 data class UserAboutAddress(
    val id: Int,
    val status: Boolean,
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val name:String="",
    val area: String="",
    val createTime: Long ,
    val phone: String="",
    val username: String="",
    val verify: Boolean,

    val openId: String="",
    val address: String="",
    val description: String="",
    val lng: String="",
    val lat: String="",
    val wx_name: String=""

):Parcelable{
    /**
     * Reads values in exactly the order writeToParcel wrote them. A stored 1 becomes true and any
     * other int becomes false.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            1 == source.readInt() ,
        source.readParcelable<Picture>(Picture::class.java.classLoader),
        source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader),

        source.readString(),
        source.readString(),
        source.readLong(),

        source.readString(),
        source.readString(),

        1 == source.readInt() ,


        source.readString(),
        source.readString(),

        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * This order is the wire format. Moving a write without mirroring it in the Parcel constructor
     * shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt((if (status) 1 else 0))
        writeParcelable(picture, 0)
        writeParcelable(pictureThumb, 0)
        writeString(name)
        writeString(area)
        writeLong(createTime)
        writeString(phone)
        writeString(username)
        writeInt((if (verify) 1 else 0))

        writeString(openId)

        writeString(address)
        writeString(description)
        writeString(lng)
        writeString(lat)
        writeString(wx_name)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable machinery looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserAboutAddress> = object : Parcelable.Creator<UserAboutAddress> {
            override fun createFromParcel(source: Parcel): UserAboutAddress = UserAboutAddress(source)
            override fun newArray(size: Int): Array<UserAboutAddress?> = arrayOfNulls(size)
        }
    }
}
