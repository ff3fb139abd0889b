/*
 * Describes one priced, time-limited activity for a product and lets it be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so both lists must
 * change together.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class ActivityPageList(
    val id: Int,
    val product: Product? = null,
    val title: String? = null,
    val content: String? = null,
    val limit_num: Int,
    val limit_user_num: Int,
    val start_time: Long,
    val end_time: Long,
    val status: Int,
    val is_deleted: Boolean,
    val create_time: Long,
    val original_price: Double,
    val activity_price: Double,
    val productRest: Int,
    val scoreGoodNum: Int,
    val scoreNum: Int,
    val product_description: String? = null
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel wrote them; a reordered or mistyped read
     * shifts every later field.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readParcelable<Product>(Product::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readLong(),
        source.readInt(),
        1 == source.readInt(),
        source.readLong(),
        source.readDouble(),
        source.readDouble(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // Product may be null; the reading side restores it with Product's class loader.
        writeParcelable(product, 0)
        writeString(title)
        writeString(content)
        writeInt(limit_num)
        writeInt(limit_user_num)
        writeLong(start_time)
        writeLong(end_time)
        writeInt(status)
        // The boolean is stored as an int, and the constructor treats only 1 as true.
        writeInt((if (is_deleted) 1 else 0))
        writeLong(create_time)
        writeDouble(original_price)
        writeDouble(activity_price)
        writeInt(productRest)
        writeInt(scoreGoodNum)
        writeInt(scoreNum)
        writeString(product_description)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityPageList> = object : Parcelable.Creator<ActivityPageList> {
            override fun createFromParcel(source: Parcel): ActivityPageList = ActivityPageList(source)
            override fun newArray(size: Int): Array<ActivityPageList?> = arrayOfNulls(size)
        }
    }
}
