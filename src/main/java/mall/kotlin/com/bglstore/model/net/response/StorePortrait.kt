/*
 * A Parcelable data record for a store portrait entry, holding a creation time, a deleted flag, an
 * id and optional nested portrait, thumbnail, store and user objects. The Parcel constructor reads
 * fields in exactly the order that writeToParcel writes them, and CREATOR sends unparceling to
 * that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class StorePortrait(
        val createTime: Long,
        val deleted: Boolean,
        val id: Int,
        val portrait: Portrait? = null,
        val portraitThumb: PortraitThumb? = null,
        val store: StoreInfo? = null,
        val user: User? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readLong(),
            1 == source.readInt(),
            source.readInt(),
            source.readParcelable<Portrait>(Portrait::class.java.classLoader),
            source.readParcelable<PortraitThumb>(PortraitThumb::class.java.classLoader),
            source.readParcelable<StoreInfo>(StoreInfo::class.java.classLoader),
            source.readParcelable<User>(User::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createTime)
        dest.writeInt((if (deleted) 1 else 0))
        dest.writeInt(id)
        // A null nested object is written as null and read back as null, which matches the null
        // defaults of these properties.
        dest.writeParcelable(portrait, 0)
        dest.writeParcelable(portraitThumb, 0)
        dest.writeParcelable(store, 0)
        dest.writeParcelable(user, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePortrait> = object : Parcelable.Creator<StorePortrait> {
            override fun createFromParcel(source: Parcel): StorePortrait = StorePortrait(source)
            override fun newArray(size: Int): Array<StorePortrait?> = arrayOfNulls(size)
        }
    }
}
