/*
 * Wraps an optional Order with a remaining product count, an optional UserComment and a list of
 * Comment values, and parcels them using the same write-then-read-in-order contract as Order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class OrderMore(
        val order: Order? = null,
        val productNumRest: Int,
        val comment: UserComment? = null,
        val commentFileList: List<Comment>? = null
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<Order>(Order::class.java.classLoader),
            source.readInt(),
            source.readParcelable<UserComment>(UserComment::class.java.classLoader),
            ArrayList<Comment>().apply { source.readList(this as MutableList<Any?>, Comment::class.java.classLoader) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(order, 0)
        writeInt(productNumRest)
        writeParcelable(comment, 0)
        // writeList sends each element through writeValue, so every Comment in the list must be a
        // type that Parcel can write.
        writeList(commentFileList)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderMore> = object : Parcelable.Creator<OrderMore> {
            override fun createFromParcel(source: Parcel): OrderMore = OrderMore(source)
            override fun newArray(size: Int): Array<OrderMore?> = arrayOfNulls(size)
        }
    }
}
