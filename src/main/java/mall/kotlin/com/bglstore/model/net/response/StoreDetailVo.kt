/*
 * Passes a collected store through a Parcel. writeToParcel writes id, the three nullable strings
 * and finally the owner as a nested User Parcelable. The secondary constructor, reached through
 * CREATOR, reads them back in that order, and it uses User's class loader for the owner.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The collected store of one store-collection entry.
 */
data class StoreDetailVo(
        val id: Int,
        val name: String? = null,
        val headUrl: String? = null,
        val sign: String? = null,
        val user: User? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable<User>(User::class.java.classLoader)
    )

    /**
     * 0 tells Android that no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(headUrl)
        dest.writeString(sign)
        // user comes last, so nothing is read after it. A null user is written as a null marker
        // and comes back as null.
        dest.writeParcelable(user, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreDetailVo> = object : Parcelable.Creator<StoreDetailVo> {
            override fun createFromParcel(source: Parcel): StoreDetailVo = StoreDetailVo(source)
            override fun newArray(size: Int): Array<StoreDetailVo?> = arrayOfNulls(size)
        }
    }
}
