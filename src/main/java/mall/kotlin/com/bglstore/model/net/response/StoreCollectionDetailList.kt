/*
 * Models a saved-store record (ids, creation timestamp, optional nested store details) as
 * Parcelable so Android components can pass it; the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class StoreCollectionDetailList(
    val id: Int,
    val user: Int,
    val store: Int,
    val create_time: Long,
    val storeDetailVo: StoreDetailVo? = null

):Parcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StoreCollectionDetailList> = object : Parcelable.Creator<StoreCollectionDetailList> {
            override fun createFromParcel(source: Parcel): StoreCollectionDetailList = StoreCollectionDetailList(source)
            override fun newArray(size: Int): Array<StoreCollectionDetailList?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads three ints, a long, then the nullable StoreDetailVo via its class loader, mirroring
     * writeToParcel's order; reordering either side corrupts values.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readParcelable<StoreDetailVo>(StoreDetailVo::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(user)
        dest.writeInt(store)
        dest.writeLong(create_time)
        dest.writeParcelable(storeDetailVo, 0)

    }


}
