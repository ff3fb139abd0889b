/*
 * Holds a status code, success flag, message and AddTradeValue payload. It can be written to a
 * Parcel and rebuilt from one, field by field in the same order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class ResponseAddTradeByUser(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: AddTradeValue
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. The !! on message and value
     * throws if either one reads back as null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        1 == source.readInt(),
        source.readString()!!,
        source.readParcelable<AddTradeValue>(AddTradeValue::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(code)
        // The flag is written as 1 or 0, and the reader treats only 1 as true.
        writeInt((if (success) 1 else 0))
        writeString(message)
        writeParcelable(value, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseAddTradeByUser> =
            object : Parcelable.Creator<ResponseAddTradeByUser> {
                override fun createFromParcel(source: Parcel): ResponseAddTradeByUser =
                    ResponseAddTradeByUser(source)

                override fun newArray(size: Int): Array<ResponseAddTradeByUser?> = arrayOfNulls(size)
            }
    }
}
