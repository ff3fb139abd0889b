/*
 * Holds one trade record from a network response and makes it Parcelable so it can be passed
 * between Android components. A Parcel stores values without names, so the Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. CREATOR rebuilds instances through
 * that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class AddTradeValue(val id: Int,
                         val user: User,
                         val name: String,
                         val phone: String,
                         val address: String,
                         val orderNumber: String,   //编号
                         val totalMoney: Double,
                         val tradeHash: String,     //交易哈希
                         val createTime: Long,      //创建时间
                         val payTime: Long,         //付款时间
                         val deleted: Boolean):Parcelable  {
    /**
     * Mirrors writeToParcel field by field. The nested User is read with User's class loader so
     * that its own Parcelable type can be resolved.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readParcelable<User>(User::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readString(),
            source.readLong(),
            source.readLong(),
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeParcelable(user, 0)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(address)
        dest.writeString(orderNumber)
        dest.writeDouble(totalMoney)
        dest.writeString(tradeHash)
        dest.writeLong(createTime)
        dest.writeLong(payTime)
        // The Boolean is stored as an Int, 1 for true and 0 for false. The constructor treats only
        // 1 as true.
        dest.writeInt((if (deleted) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddTradeValue> = object : Parcelable.Creator<AddTradeValue> {
            override fun createFromParcel(source: Parcel): AddTradeValue = AddTradeValue(source)
            override fun newArray(size: Int): Array<AddTradeValue?> = arrayOfNulls(size)
        }
    }

}
