package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A store as nested in orders, sells and comments; user is the store owner and storeGoodRatio the
 * share of good ratings (0..1).
 */
data class Store(
        val id: Int,
        val name: String? = null,
        val user: User? = null,
        val headUrl: String? = null,
        val sign: String? = null,
        val sellTotal: Int,
        val storeGoodRatio: Double
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readParcelable<User>(User::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeParcelable(user, 0)
        dest.writeString(headUrl)
        dest.writeString(sign)
        dest.writeInt(sellTotal)
        dest.writeDouble(storeGoodRatio)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Store> = object : Parcelable.Creator<Store> {
            override fun createFromParcel(source: Parcel): Store = Store(source)
            override fun newArray(size: Int): Array<Store?> = arrayOfNulls(size)
        }
    }
}
