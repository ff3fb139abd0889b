/*
 * Holds one comment record from a network response and lets it cross Android component boundaries
 * as a Parcel. The Parcel constructor reads fields in the same order that writeToParcel writes
 * them, and CREATOR hands that constructor to the framework; nested objects go through their own
 * Parcelable code.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

//评论
data class UserComment (
        val blockNum: Int,
        val content: String? = null,          //内容
        val createTime: Long,             //时间
        val id: Int,
        val name: String? =null,           //名
        val orderNumber: String? = null,       //单号
        val orderTrade: OrderTrade? = null,
        val product: TradeMaxPageListProduct? = null,
        val score: String? = null,            //分数
        val store: TradeMaxPageListStore? = null,
        val user: User? = null
) : Parcelable {
    /**
     * Reads must match writeToParcel in order and type; swapping two same-typed reads, such as
     * content and name, would silently exchange their values.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readLong(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readParcelable<OrderTrade>(OrderTrade::class.java.classLoader),
            source.readParcelable<TradeMaxPageListProduct>(TradeMaxPageListProduct::class.java.classLoader),
            source.readString(),
            source.readParcelable<TradeMaxPageListStore>(TradeMaxPageListStore::class.java.classLoader),
            source.readParcelable<User>(User::class.java.classLoader)
    )

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(blockNum)
        writeString(content)
        writeLong(createTime)
        writeInt(id)
        writeString(name)
        writeString(orderNumber)
        // Flag 0 writes each nested object plainly; a null one is written as null and read back as
        // null.
        writeParcelable(orderTrade, 0)
        writeParcelable(product, 0)
        writeString(score)
        writeParcelable(store, 0)
        writeParcelable(user, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserComment> = object : Parcelable.Creator<UserComment> {
            override fun createFromParcel(source: Parcel): UserComment = UserComment(source)
            // Gives an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<UserComment?> = arrayOfNulls(size)
        }
    }
}
