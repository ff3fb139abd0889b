/*
 * Holds a store's response data and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds
 * them in the same sequence, so the two must change together.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class StoreValue(
    val id: Int,
    val name: String? = null,
    val user: User? = null,
    val createTime: Long,
    val description: String? = null,
    val headUrl: String? = null,
    val sellTotal: String? = null,
    val storeGoodRatio: String? = null,
    val storeGrade: String? = null,
    val status: Int,
    val qrCode: QrCode? = null,
    val storeInviteCode: String? = null,
    val parentInviteCode: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping createTime and
     * description in one place alone would read a long where a string was written and shift every
     * later read.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readParcelable<User>(User::class.java.classLoader),
        source.readLong(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readParcelable<QrCode>(QrCode::class.java.classLoader),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        // A null user or qrCode is written as a null marker, so readParcelable returns null on the
        // way back.
        writeParcelable(user, 0)
        writeLong(createTime)
        writeString(description)
        writeString(headUrl)
        writeString(sellTotal)
        writeString(storeGoodRatio)
        writeString(storeGrade)
        writeInt(status)
        writeParcelable(qrCode, 0)
        writeString(storeInviteCode)
        writeString(parentInviteCode)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreValue> = object : Parcelable.Creator<StoreValue> {
            override fun createFromParcel(source: Parcel): StoreValue = StoreValue(source)
            override fun newArray(size: Int): Array<StoreValue?> = arrayOfNulls(size)
        }
    }
}
