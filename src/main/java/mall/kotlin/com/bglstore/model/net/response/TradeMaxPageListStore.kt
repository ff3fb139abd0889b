/*
 * Carries one store record, including its nested QR code and user, across Android component
 * boundaries as a Parcel. writeToParcel writes the fields in declaration order, storing each
 * Boolean as the int 1 or 0, and the Parcel constructor reads them back in exactly that order. The
 * two lists must be changed together. CREATOR is the hook the framework calls to rebuild single
 * instances and arrays.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class TradeMaxPageListStore(
    val createTime: Long ,
    val deleted: Boolean ,
    val description: String? = null,
    val grade: Int ,
    val id: Int ,
    val name: String? = null,
    val parentInviteCode: String? = null,
    val qrCode: QrCode? = null,
    val sign: String? = null,
    val status: Boolean,
    val storeHash: String? = null,
    val storeInviteCode: String? = null,
    val user: User? = null,
    val headUrl: String? = null,
):Parcelable{
    /**
     * Reads are positional, so a type or order mismatch with writeToParcel silently shifts every
     * later field. A Boolean comes back true only when its int equals 1.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        1 == source.readInt(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readParcelable<QrCode>(QrCode::class.java.getClassLoader()),
        source.readString(),
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readParcelable<User>(User::class.java.getClassLoader()),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeLong(createTime)
            writeInt((if (deleted) 1 else 0))
            writeString(description)
            writeInt(grade)
            writeInt(id)
            writeString(name)
            writeString(parentInviteCode)
            // A null qrCode or user is written as a null marker, and readParcelable then returns
            // null, which the nullable properties accept.
            writeParcelable(qrCode, 0)
            writeString(sign)
            writeInt((if (status) 1 else 0))
            writeString(storeHash)
            writeString(storeInviteCode)
            writeParcelable(user, 0)
            writeString(headUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeMaxPageListStore> = object : Parcelable.Creator<TradeMaxPageListStore> {
            override fun createFromParcel(source: Parcel): TradeMaxPageListStore {
                return TradeMaxPageListStore(source)
            }

            // The framework fills the returned array, so newArray only has to allocate the
            // requested size.
            override fun newArray(size: Int): Array<TradeMaxPageListStore?> {
                return arrayOfNulls(size)
            }
        }
    }

}
