/*
 * Holds one order record as an Android Parcelable so it can be passed between components.
 * writeToParcel writes every field in declared order, and the Parcel constructor reads them back
 * in that same order, so the two lists must change together. CREATOR is the entry point Android
 * uses to rebuild single records and arrays from a Parcel.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class TradeMaxPageList(
    val address: String? = null,
    val comment: UserComment? = null,
    val commentFileList: List<Comment>? = null,
    val confirmTime: Long,
    val createTime: Long,
    val id: Int,
    val money: Double,
    val name: String? = null,
    val orderNumber: String? = null,
    val payTime: Long,
    val phone: String? = null,
    val product: TradeMaxPageListProduct? = null,
    val productNumRest: Int,
    val quantity: Int,
    val status: String? = null,
    var store: TradeMaxPageListStore? = null,
    val storePortrait: TradeMaxPageListStorePortrait? = null,
    val totalMoney: Double,
    val user: User? = null
) : Parcelable {
    /**
     * Each read must match the type and position of the matching write in writeToParcel; inserting
     * or reordering one field shifts every later value and corrupts the record.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readParcelable<UserComment>(UserComment::class.java.classLoader),
            ArrayList<Comment>().apply { source.readList(this as MutableList<Any?>, Comment::class.java.classLoader) },
            source.readLong(),
            source.readLong(),
            source.readInt(),
            source.readDouble(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readParcelable<TradeMaxPageListProduct>(TradeMaxPageListProduct::class.java.classLoader),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readParcelable<TradeMaxPageListStore>(TradeMaxPageListStore::class.java.classLoader),
            source.readParcelable<TradeMaxPageListStorePortrait>(TradeMaxPageListStorePortrait::class.java.classLoader),
            source.readDouble(),
            source.readParcelable<User>(User::class.java.classLoader)
    )

    override fun describeContents() = 0

    /**
     * Nested parcelables are written with flags 0 rather than the incoming flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeParcelable(comment, 0)
        // Paired with the readList call in the Parcel constructor.
        writeList(commentFileList)
        writeLong(confirmTime)
        writeLong(createTime)
        writeInt(id)
        writeDouble(money)
        writeString(name)
        writeString(orderNumber)
        writeLong(payTime)
        writeString(phone)
        writeParcelable(product, 0)
        writeInt(productNumRest)
        writeInt(quantity)
        writeString(status)
        // store is the only var field, so whatever value it holds when this runs is what gets
        // written.
        writeParcelable(store, 0)
        writeParcelable(storePortrait, 0)
        writeDouble(totalMoney)
        writeParcelable(user, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeMaxPageList> = object : Parcelable.Creator<TradeMaxPageList> {
            override fun createFromParcel(source: Parcel): TradeMaxPageList = TradeMaxPageList(source)
            override fun newArray(size: Int): Array<TradeMaxPageList?> = arrayOfNulls(size)
        }
    }
}
