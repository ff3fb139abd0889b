/*
 * Carries one borrow-page entry with its prices, stock counts, scores and optional product,
 * activity and store details, and lets it pass through an Android Parcel. writeToParcel writes all
 * 23 fields in declaration order, and the Parcel constructor reads them back in that same order,
 * so the two must be changed together. CREATOR gives the framework a way to rebuild entries and
 * arrays of them.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class ProductBorrowPageList(
    val createTime: Long,
    val creditNeedKnow: String? = null,
    val currentPrice: Double,
    val deleted: Boolean,
    val id: Int,
    val num: Int,
    val numRest: Int,
    val originalPrice: Double,
    val product: Product? = null,
    val scoreGoodNum: Int,
    val scoreNum: Int,
    val sell: Int,
    val status: Boolean,
    val trans_price: Int,
    val verify: String? = null,
    val withdraw_ratio: Double,
    val activity: Activity? = null,
    val activityPrice: Double,
    val moduleId: Int,
    val storedId: Int,
    val storeSellDetail: StoreSellDetail? = null,
    val userId: Int,
    val productNotUse:Int
):Parcelable{
    /**
     * Reads values by position in exactly the order writeToParcel wrote them; a field added,
     * removed or reordered on only one side shifts every later read.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),
        source.readDouble(),
        1 == source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readDouble(),
        source.readParcelable(Product::class.java.classLoader),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.readString(),
        source.readDouble(),
        source.readParcelable(Activity::class.java.classLoader),
        source.readDouble(),
        source.readInt(),
        source.readInt(),
        source.readParcelable(StoreSellDetail::class.java.classLoader),
        source.readInt(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createTime)
        dest.writeString(creditNeedKnow)
        dest.writeDouble(currentPrice)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt((if (deleted) 1 else 0))
        dest.writeInt(id)
        dest.writeInt(num)
        dest.writeInt(numRest)
        dest.writeDouble(originalPrice)
        // Nullable nested objects go through writeParcelable, which marks a null so readParcelable
        // returns null for it.
        dest.writeParcelable(product, 0)
        dest.writeInt(scoreGoodNum)
        dest.writeInt(scoreNum)
        dest.writeInt(sell)
        dest.writeInt((if (status) 1 else 0))
        dest.writeInt(trans_price)
        dest.writeString(verify)
        dest.writeDouble(withdraw_ratio)
        dest.writeParcelable(activity, 0)
        dest.writeDouble(activityPrice)
        dest.writeInt(moduleId)
        dest.writeInt(storedId)
        dest.writeParcelable(storeSellDetail, 0)
        dest.writeInt(userId)
        dest.writeInt(productNotUse)
    }

    override fun describeContents(): Int {
       return 0
    }
    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<ProductBorrowPageList> = object:Parcelable.Creator<ProductBorrowPageList>{
            override fun createFromParcel(source: Parcel): ProductBorrowPageList {
                return ProductBorrowPageList(source)
            }
            // Returns a null-filled array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<ProductBorrowPageList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
