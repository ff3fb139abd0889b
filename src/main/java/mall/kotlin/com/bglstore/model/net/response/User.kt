/*
 * Moves a user account between components inside a Parcel. writeToParcel writes the ten fields in
 * declaration order, and the nested Picture and PictureThumb come last. The secondary constructor,
 * reached through CREATOR, reads them back in the same order and loads each picture with its own
 * class loader. Because User is nested in Store, StoreDetailVo and the other Parcelables, a
 * mismatch here corrupts those parents as well.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A user account as nested in orders, stores, articles and addresses. wx_name is empty until the
 * user binds WeChat; callers then show the phone number instead.
 */
data class User(
        val id: Int,
        val username: String? = null,
        val openId: String? = null,
        val appOpenId: String? = null,
        val createTime: Long,
        val phone: String? = null,
        val name: String? = null,
        val wx_name: String? = null,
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
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable<Picture>(Picture::class.java.classLoader),
            source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader)
    )

    /**
     * Returns 0 because the Parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(username)
        dest.writeString(openId)
        dest.writeString(appOpenId)
        // createTime is the only Long, and it sits between two strings. Moving it on one side only
        // would make readLong consume string data.
        dest.writeLong(createTime)
        dest.writeString(phone)
        dest.writeString(name)
        // A null wx_name survives the round trip, because writeString and readString both allow
        // null.
        dest.writeString(wx_name)
        // For a user without pictures, both writeParcelable calls write null markers, and
        // readParcelable yields null for picture and for pictureThumb.
        dest.writeParcelable(picture, 0)
        dest.writeParcelable(pictureThumb, 0)
    }

    companion object {
        /**
         * The static CREATOR field is what Android reads when this User is nested inside another
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(source)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
