/*
 * Carries the store of one sell entry through a Parcel. writeToParcel writes the fields in
 * declaration order, and the user is nested as a SellPageUser Parcelable in third place. The
 * secondary constructor, reached through CREATOR, reads them in that order and loads the user with
 * SellPageUser's class loader.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The store of one sell entry in the store sell pages.
 */
data class SellPageStore(
        val id: Int,
        val name: String? = null,
        val user: SellPageUser? = null,
        val headUrl: String? = null,
        val sign: String? = null,
        val sellTotal: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readParcelable<SellPageUser>(SellPageUser::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readInt()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // A null user is written as a null marker and read back as null. Because the user sits
        // between name and headUrl, moving it on one side only would shift every later read.
        dest.writeParcelable(user, 0)
        dest.writeString(headUrl)
        dest.writeString(sign)
        // sellTotal is a non-null Int, so a missing value arrives as 0 instead of null.
        dest.writeInt(sellTotal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellPageStore> = object : Parcelable.Creator<SellPageStore> {
            override fun createFromParcel(source: Parcel): SellPageStore = SellPageStore(source)
            override fun newArray(size: Int): Array<SellPageStore?> = arrayOfNulls(size)
        }
    }
}
