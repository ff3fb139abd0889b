/*
 * Reply model carrying an AddressValue that can travel through Android Parcels, where
 * writeToParcel and the Parcel constructor share one field order and CREATOR rebuilds instances
 * through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class ResponseNewAddress (val code: Int,
                               val success: Boolean,
                               val message: String = "",
                               val value: AddressValue) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and the !! calls throw if a
     * null string or address comes back.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        1 == source.readInt(),
        source.readString()!!,
        source.readParcelable<AddressValue>(AddressValue::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(code)
        // The boolean travels as an int, 1 for true and 0 for false, matching the 1 == check on
        // read.
        writeInt((if (success) 1 else 0))
        writeString(message)
        writeParcelable(value, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseNewAddress> = object : Parcelable.Creator<ResponseNewAddress> {
            override fun createFromParcel(source: Parcel): ResponseNewAddress = ResponseNewAddress(source)
            override fun newArray(size: Int): Array<ResponseNewAddress?> = arrayOfNulls(size)
        }
    }
}
