/*
 * Holds one goods-experience entry from a network response and lets Android pass it between
 * components as a Parcelable. writeToParcel writes every field in declaration order, the secondary
 * constructor reads them back in that same order, and CREATOR hands Android that constructor. Both
 * sides must change together, because adding, removing or reordering a field on one side shifts
 * every later read.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class GoodProductExperiencePageList(
    val id: Int,
    val product: Product? = null,
    val status: Boolean,
    val createTime: Long,
    val updateTime: Long,
    val verify: String? = null,
    val num: Int,
    val numRest: Int,
    val agreeMp: Int,
    val disagreeMp: Int,
    val originalPrice: Double,
    val currentPrice: Double,

    val scoreNum:Int ,  //商品评论数量
    val scoreGoodNum: Int,   //好评数量
    val maxExpNum: Int,  //每人限购
    val expNeedKnow:String? = null,
    val trans_price:Double,
    val deleted: Boolean,
    val productPoint: Int,  //积分

):Parcelable{
    /**
     * Reads values back by position. Booleans come back as 1 == readInt(), and writeToParcel only
     * ever writes 0 or 1 for them.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readParcelable<Product>(Product::class.java.classLoader),
        1 == source.readInt(),
        source.readLong(),
        source.readLong(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readDouble(),
        source.readDouble(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readDouble(),
        1 == source.readInt(),
        source.readInt()

    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // A null product is written as a null marker, so readParcelable in the constructor returns
        // null for it.
        writeParcelable(product, 0)
        writeInt((if (status) 1 else 0))
        writeLong(createTime)
        writeLong(updateTime)
        writeString(verify)
        writeInt(num)
        writeInt(numRest)
        writeInt(agreeMp)
        writeInt(disagreeMp)
        writeDouble(originalPrice)
        writeDouble(currentPrice)
        writeInt(scoreNum)
        writeInt(scoreGoodNum)
        writeInt(maxExpNum)
        writeString(expNeedKnow)
        writeDouble(trans_price)
        writeInt((if (deleted) 1 else 0))
        writeInt(productPoint)


    }

    override fun describeContents(): Int {
        return 0

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodProductExperiencePageList> = object : Parcelable.Creator<GoodProductExperiencePageList> {
            override fun createFromParcel(source: Parcel): GoodProductExperiencePageList = GoodProductExperiencePageList(source)
            override fun newArray(size: Int): Array<GoodProductExperiencePageList?> = arrayOfNulls(size)
        }
    }

}
