/*
 * Picture record that implements Parcelable, so Android can pass it between components; the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Portrait(
    val createTime: Long,

    val deleted: Boolean,

    val id: Int,

    val type: String? = null,

    val url: String? = null
):Parcelable{
    /**
     * Reads fields back in the order writeToParcel writes them; deleted is true only when the
     * stored int equals 1.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        1 == source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(createTime)
        // Parcels here carry the boolean as an int, 1 or 0.
        writeInt((if (deleted) 1 else 0))
        writeInt(id)
        writeString(type)
        writeString(url)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Portrait> {
            override fun createFromParcel(source: Parcel): Portrait {
                return Portrait(source)
            }

            override fun newArray(size: Int): Array<Portrait?> {
                return arrayOfNulls(size)
            }
        }
    }
}
