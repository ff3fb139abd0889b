/*
 * Bundles the productNumRest count with an optional Order and UserComment as a Parcelable. The int
 * is written first, then the order, then the comment, and the Parcel constructor reads them back
 * in that order.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class RestOrderList(
        val productNumRest: Int,
        val restOrder: Order? = null,
        val comment: UserComment? = null
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readParcelable<Order>(Order::class.java.classLoader),
            source.readParcelable<UserComment>(UserComment::class.java.classLoader)
    )

    /**
     * Changing this sequence without changing the constructor's reads would assign the wrong
     * values when the object is rebuilt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(productNumRest)
        dest.writeParcelable(restOrder, 0)
        dest.writeParcelable(comment, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestOrderList> = object : Parcelable.Creator<RestOrderList> {
            override fun createFromParcel(source: Parcel): RestOrderList = RestOrderList(source)
            override fun newArray(size: Int): Array<RestOrderList?> = arrayOfNulls(size)
        }
    }
}
