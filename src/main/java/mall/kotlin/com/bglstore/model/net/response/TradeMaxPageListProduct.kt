/*
 * Carries one product from a network response, along with its nested file list and institution,
 * and makes it Parcelable. writeToParcel and the Parcel constructor walk the twelve fields in the
 * same fixed order, so adding, removing or reordering a field means changing both. Nested values
 * are handled by their own types' CREATOR or writeToParcel.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class TradeMaxPageListProduct(
        val createTime: Long,
        val updateTime: Long,
        val deleted: Boolean,
        val description: String? = null,
        val files: List<TradeMaxPageListProductFile>? = null,
        val id: Int,
        val institution: Institution? = null,
        val name: String? = null,
        val resolve: String? = null,
        val qq: String? = null,
        val courierPhone: String? = null,
        val wx: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readLong(),
            1 == source.readInt(),
            source.readString(),
            source.createTypedArrayList(TradeMaxPageListProductFile.CREATOR),
            source.readInt(),
            source.readParcelable<Institution>(Institution::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(createTime)
        writeLong(updateTime)
        writeInt((if (deleted) 1 else 0))
        writeString(description)
        writeTypedList(files)
        writeInt(id)
        // Writes the class name before the contents so that readParcelable can find the matching
        // CREATOR through Institution's class loader. A null institution round-trips as null.
        writeParcelable(institution, 0)
        writeString(name)
        writeString(resolve)
        writeString(qq)
        writeString(courierPhone)
        writeString(wx)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeMaxPageListProduct> = object : Parcelable.Creator<TradeMaxPageListProduct> {
            override fun createFromParcel(source: Parcel): TradeMaxPageListProduct = TradeMaxPageListProduct(source)
            override fun newArray(size: Int): Array<TradeMaxPageListProduct?> = arrayOfNulls(size)
        }
    }
}
