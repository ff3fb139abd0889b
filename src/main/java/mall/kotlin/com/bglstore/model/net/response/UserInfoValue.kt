/*
 * Holds a user's profile as returned by the network and makes it Parcelable, so it can be passed
 * between Android components. writeToParcel writes the twelve fields in constructor order. The
 * secondary constructor, reached through CREATOR, reads them back in that same order. Both
 * sequences must change together whenever a field is added or moved.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class UserInfoValue(
    val app_open_id: String? = null,
    val createTime: Long,
    val id: Int,
    val name: String? = null,
    val openId: String? = null,
    val phone: String? = null,
    val picture: Picture? = null,
    val pictureThumb: PictureThumb? = null,
    val point: Int,
    val role: Int,
    val username: String? = null,
    val wx_name: String? = null
) : Parcelable {
    /**
     * A null written by writeString reads back as null, which fits the nullable String parameters.
     * The two nested objects are read with their own class loaders.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Picture::class.java.classLoader),
            parcel.readParcelable(PictureThumb::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    /**
     * A mismatch with the constructor's read order shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app_open_id)
        parcel.writeLong(createTime)
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(openId)
        parcel.writeString(phone)
        parcel.writeParcelable(picture, 0)
        parcel.writeParcelable(pictureThumb, 0)
        parcel.writeInt(point)
        parcel.writeInt(role)
        parcel.writeString(username)
        parcel.writeString(wx_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoValue> = object : Parcelable.Creator<UserInfoValue> {
            override fun createFromParcel(parcel: Parcel): UserInfoValue {
                return UserInfoValue(parcel)
            }

            override fun newArray(size: Int): Array<UserInfoValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
