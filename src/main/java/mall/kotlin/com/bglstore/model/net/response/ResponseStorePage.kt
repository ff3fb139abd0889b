/*
 * Wraps a StorePage with status fields and makes the response Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, and Booleans are sent as 1 or 0.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class ResponseStorePage(
    val IfHaveOwn: Boolean,
    val code: Int,
    val success: Boolean,
    val page: StorePage,
    val message: String
): Parcelable {
    /**
     * Reads fields in write order. Any int other than 1 gives false, and !! throws if the page or
     * message comes back null.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readInt(),
        1 == source.readInt(),
        source.readParcelable<StorePage>(StorePage::class.java.classLoader)!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (IfHaveOwn) 1 else 0))
        dest.writeInt(code)
        dest.writeInt((if (success) 1 else 0))
        // Flags 0 means a plain write. The page is read back with StorePage's class loader.
        dest.writeParcelable(page, 0)
        dest.writeString(message)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where the Parcelable framework looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseStorePage> = object : Parcelable.Creator<ResponseStorePage> {
            override fun createFromParcel(source: Parcel): ResponseStorePage = ResponseStorePage(source)
            override fun newArray(size: Int): Array<ResponseStorePage?> = arrayOfNulls(size)
        }
    }
}
