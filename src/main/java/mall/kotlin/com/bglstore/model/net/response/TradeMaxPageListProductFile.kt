/*
 * Links one file and its thumbnail to a product at a given index, as parsed from a network
 * response, and makes that link Parcelable. The seven fields travel in declaration order. The two
 * nested objects are written with writeParcelable and read back through readParcelable using each
 * class's loader.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class TradeMaxPageListProductFile(
        val createTime: Long,
        val deleted: Boolean,
        val file: TradeMaxPageListFile? = null,
        val fileThumb: TradeMaxPageListFileThumb? = null,
        val id: Int,
        val index: Int,
	val product: Int
) : Parcelable {
	constructor(source: Parcel): this(
		source.readLong(),
		1 == source.readInt(),
		source.readParcelable<TradeMaxPageListFile>(TradeMaxPageListFile::class.java.classLoader),
		source.readParcelable<TradeMaxPageListFileThumb>(TradeMaxPageListFileThumb::class.java.classLoader),
		source.readInt(),
		source.readInt(),
		source.readInt()
	)

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeLong(createTime)
		// Encoded as 1 or 0. The reading constructor treats any value other than 1 as false.
		writeInt((if (deleted) 1 else 0))
		writeParcelable(file, 0)
		writeParcelable(fileThumb, 0)
		writeInt(id)
		writeInt(index)
		writeInt(product)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TradeMaxPageListProductFile> = object : Parcelable.Creator<TradeMaxPageListProductFile> {
			override fun createFromParcel(source: Parcel): TradeMaxPageListProductFile = TradeMaxPageListProductFile(source)
			override fun newArray(size: Int): Array<TradeMaxPageListProductFile?> = arrayOfNulls(size)
		}
	}
}
