/*
 * Holds one page of stores with their sells, plus paging and sort fields, and turns it into an
 * Android Parcel and back. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class StorePage(/**
     * 页码
     */
    val current: Int,
    /**
     * 上一页
     */
    val previous: Int,
    /**
     * 下一页
     */
    val next: Int,
    /**
     * 总页数
     */
    val total: Int,
    val count: Int,
    val size: Int,
    val hasPrev: Boolean,
    val hasNext: Boolean,
    val orderBy: String,
    val order: String,
    val list: List<StoreWithSells>) : Parcelable {
    /**
     * Each flag int counts as true only when it equals 1, which matches the 1 or 0 that
     * writeToParcel writes for hasPrev and hasNext.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            source.readString(),
            source.readString(),
            ArrayList<StoreWithSells>().apply { source.readList(this as MutableList<Any?>, StoreWithSells::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(current)
            writeInt(previous)
            writeInt(next)
            writeInt(total)
            writeInt(count)
            writeInt(size)
            writeInt((if (hasPrev) 1 else 0))
            writeInt((if (hasNext) 1 else 0))
            writeString(orderBy)
            writeString(order)
            // Read back into an ArrayList with StoreWithSells's class loader, so the elements must be types
            // writeList accepts.
            writeList(list)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePage> = object : Parcelable.Creator<StorePage> {
            override fun createFromParcel(source: Parcel): StorePage = StorePage(source)
            // Returns an array of size nulls for the platform to fill.
            override fun newArray(size: Int): Array<StorePage?> = arrayOfNulls(size)
        }
    }
}
