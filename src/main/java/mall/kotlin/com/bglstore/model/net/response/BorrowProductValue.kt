/*
 * Carries one borrow record as a Parcelable so it can travel between Android components. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class BorrowProductValue(
    val id: Int,
    val createTime: Long,
    val status: Int,
    val num: Int,
    val creditGiftNum: Int,
    val verify: String = "",
    val store: Store,
    val product: Product? = null
) : Parcelable {
    // Reads the fields in the same order writeToParcel writes them
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readLong(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readParcelable<Store>(Store::class.java.classLoader),
        source.readParcelable<Product>(Product::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Several fields are Ints, so swapping two of these writes would not fail but would
        // silently swap id, status or num when read back.
        writeInt(id)
        writeLong(createTime)
        writeInt(status)
        writeInt(num)
        writeInt(creditGiftNum)
        writeString(verify)
        writeParcelable(store, 0)
        // A null product is written as a null marker, so readParcelable returns null and fills the
        // nullable field.
        writeParcelable(product, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BorrowProductValue> = object : Parcelable.Creator<BorrowProductValue> {
            override fun createFromParcel(source: Parcel): BorrowProductValue = BorrowProductValue(source)
            override fun newArray(size: Int): Array<BorrowProductValue?> = arrayOfNulls(size)
        }
    }
}
