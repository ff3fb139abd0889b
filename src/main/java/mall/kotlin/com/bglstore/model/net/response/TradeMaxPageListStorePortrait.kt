/*
 * Carries a portrait record across Android component boundaries as a Parcel. It holds the portrait
 * and its thumbnail as nested Parcelables plus an owning store. The Parcel constructor must read
 * the fields in the same order and with the same types that writeToParcel writes them.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class TradeMaxPageListStorePortrait(
    val createTime: Long ,
    val deleted: Boolean ,
    val id: Int ,
    val portrait: Portrait? = null,
    val portraitThumb: PortraitThumb? = null,
    val store: Store? = null
):Parcelable{
    /**
     * Deleted is restored as true only when the stored int is exactly 1. The three nested objects
     * may come back as null.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        1 == source.readInt(),
        source.readInt(),
        source.readParcelable<Portrait>(Portrait::class.java.getClassLoader()),
        source.readParcelable<PortraitThumb>(PortraitThumb::class.java.getClassLoader()),
        source.readParcelable<Store>(Store::class.java.getClassLoader())
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeLong(createTime)
            writeInt((if (deleted) 1 else 0))
            writeInt(id)
            writeParcelable(portrait, 0)
            writeParcelable(portraitThumb,0)
            // The nested Store must itself be Parcelable, and it is read back with its own class
            // loader.
            writeParcelable(store, 0)
        }
    }

    companion object {
        /**
         * The static CREATOR field is required for Parcel to reconstruct this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TradeMaxPageListStorePortrait> = object : Parcelable.Creator<TradeMaxPageListStorePortrait> {
            override fun createFromParcel(source: Parcel): TradeMaxPageListStorePortrait {
                return TradeMaxPageListStorePortrait(source)
            }

            override fun newArray(size: Int): Array<TradeMaxPageListStorePortrait?> {
                return arrayOfNulls(size)
            }
        }
    }

}
