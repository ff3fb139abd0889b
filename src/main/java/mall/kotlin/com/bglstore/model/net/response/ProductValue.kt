/*
 * Holds one product value record from a network response and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens every field into a Parcel in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads the fields back in that same order to
 * rebuild an equal object.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class ProductValue(
  val id: Int,
  val product: Product? = null,
  val status: Boolean,
  val createTime: Long,
  val updateTime: Long,
  val verify: String = "",
  val num: Int,
  val numRest: Int,
  val originalPrice: Double,
  val currentPrice: Double,
  val activityPrice: Double,
  val sell: Int,
  val scoreNum: Int,
  val scoreGoodNum: Int,
  val creditNeedKnow: String = "",
  val trans_price: Double,
  val withdraw_ratio: Double,
  val activity: Activity? = null,
  val deleted: Boolean
)
  : Parcelable {
  /**
   * Each read must match the type and position of the corresponding write in writeToParcel.
   * Adding, removing or reordering a field on only one side shifts every later value.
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
    source.readDouble(),
    source.readDouble(),
    source.readDouble(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readString(),
    source.readDouble(),
    source.readDouble(),
    source.readParcelable<Activity>(Activity::class.java.classLoader),
    1 == source.readInt()
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(id)
    // Nested Product and Activity are written with flags 0 and read back with their own class
    // loaders.
    writeParcelable(product, 0)
    writeInt((if (status) 1 else 0))
    writeLong(createTime)
    writeLong(updateTime)
    writeString(verify)
    writeInt(num)
    writeInt(numRest)
    writeDouble(originalPrice)
    writeDouble(currentPrice)
    writeDouble(activityPrice)
    writeInt(sell)
    writeInt(scoreNum)
    writeInt(scoreGoodNum)
    writeString(creditNeedKnow)
    writeDouble(trans_price)
    writeDouble(withdraw_ratio)
    writeParcelable(activity, 0)
    writeInt((if (deleted) 1 else 0))
    Unit
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProductValue> = object : Parcelable.Creator<ProductValue> {
      // Delegates to the Parcel constructor, so unparcelling follows the same field order.
      override fun createFromParcel(source: Parcel): ProductValue = ProductValue(source)
      override fun newArray(size: Int): Array<ProductValue?> = arrayOfNulls(size)
    }
  }
}
