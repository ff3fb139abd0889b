/*
 * Holds one page of StoreCollectionDetailList items with paging counters and sort settings, and
 * flattens into or rebuilds from an Android Parcel.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class StoreCollectionDetail(
  val current: Int,
  val previous: Int,
  val next: Int,
  val total: Int,
  val count: Int,
  val size: Int,
  val hasPrev: Boolean,
  val hasNext: Boolean,
  val orderBy: String = "",
  val order: String = "",
  val list: List<StoreCollectionDetailList>
) : Parcelable {
  /**
   * Reads values in the same order writeToParcel writes them; reordering either side shifts data
   * into the wrong fields.
   */
  constructor(source: Parcel) : this(
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    1 == source.readInt(),
    1 == source.readInt(),
    source.readString(),
    source.readString(),
    source.createTypedArrayList(StoreCollectionDetailList.CREATOR)
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(current)
    writeInt(previous)
    writeInt(next)
    writeInt(total)
    writeInt(count)
    writeInt(size)
    // Booleans travel as ints: true writes 1, and the constructor treats only 1 as true.
    writeInt((if (hasPrev) 1 else 0))
    writeInt((if (hasNext) 1 else 0))
    writeString(orderBy)
    writeString(order)
    writeTypedList(list)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoreCollectionDetail> = object : Parcelable.Creator<StoreCollectionDetail> {
      override fun createFromParcel(source: Parcel): StoreCollectionDetail = StoreCollectionDetail(source)
      override fun newArray(size: Int): Array<StoreCollectionDetail?> = arrayOfNulls(size)
    }
  }
}
