/*
 * Describes one cart entry and makes it Parcelable: the secondary constructor reads fields in the
 * same order writeToParcel writes them, and CREATOR lets Android rebuild instances from a Parcel.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class ProductCartPageList(
    //购物车商品id
    val id:Int,
    //用户信息
    val user: UserInfoValue? = null,
    //店铺信息
    val store: Store? = null,
    //购物车商品信息
    val product: Product? = null,
    //商品数量
    var quantity:Int,
    //商品价格
    val money:Double,
    //创建购物车时间
    val create_time:Long,
    val is_deleted:Boolean
):Parcelable {
    /**
     * Reads must follow writeToParcel field for field; any mismatch shifts every later value.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readParcelable<UserInfoValue>(UserInfoValue::class.java.classLoader),
        source.readParcelable<Store>(Store::class.java.classLoader),
        source.readParcelable<Product>(Product::class.java.classLoader),
        source.readInt(),
        source.readDouble(),
        source.readLong(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(user, 0)
        writeParcelable(store, 0)
        writeParcelable(product, 0)
        writeInt(quantity)
        writeDouble(money)
        writeLong(create_time)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reading constructor
        // treats only 1 as true.
        writeInt((if (is_deleted) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCartPageList> = object : Parcelable.Creator<ProductCartPageList> {
            override fun createFromParcel(source: Parcel): ProductCartPageList = ProductCartPageList(source)
            override fun newArray(size: Int): Array<ProductCartPageList?> = arrayOfNulls(size)
        }
    }
}
