/*
 * Carries a product record, with an optional institution and file list, across Android Parcels;
 * the Parcel constructor undoes writeToParcel field by field, so both must keep the same order and
 * types.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * ClassName:      ReProduct
 */
data class ReProduct(val id: Int, val name: String? = null, val description: String? = null, val institution: Institution? = null, val createTime: Long, val updateTime: Long, val files: MutableList<File>? = null, val deleted: Boolean) : Parcelable {

    /**
     * Nested values are rebuilt by their own types: the institution through Institution's class
     * loader, the files through File.CREATOR.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readParcelable<Institution>(Institution::class.java.classLoader),
        source.readLong(),
        source.readLong(),
        source.createTypedArrayList(File.CREATOR),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(description)
        writeParcelable(institution, 0)
        writeLong(createTime)
        writeLong(updateTime)
        // A null files list is written as a marker and comes back as null from
        // createTypedArrayList.
        writeTypedList(files)
        writeInt((if (deleted) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReProduct> = object : Parcelable.Creator<ReProduct> {
            override fun createFromParcel(source: Parcel): ReProduct = ReProduct(source)
            override fun newArray(size: Int): Array<ReProduct?> = arrayOfNulls(size)
        }
    }
}
