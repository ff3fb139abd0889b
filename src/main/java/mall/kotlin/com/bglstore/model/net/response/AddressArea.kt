/*
 * Holds one administrative area record with its codes, parent code, coordinates, level and name
 * variants, and makes it Parcelable. The Parcel constructor and writeToParcel mirror each other
 * field by field, and CREATOR rebuilds instances through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class AddressArea(
    val id: Int,
    val code: Int,  // 地区码id
    val parentCode: Int,
    val name: String,
    val lng: Double,
    val lat: Double,
    val level: Int, // 行政层级
    val cityCode: String,
    val zipCode: String,
    val shortName: String,  // 简称
    val mergerName: String, // 组合名字
    val pinyin: String, // 拼音
    val hot: Boolean
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly: three Ints, a String, two Doubles, an Int,
     * five Strings, then the flag. Shifting one read misaligns every read after it.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(code)
        dest.writeInt(parentCode)
        dest.writeString(name)
        dest.writeDouble(lng)
        dest.writeDouble(lat)
        dest.writeInt(level)
        dest.writeString(cityCode)
        dest.writeString(zipCode)
        dest.writeString(shortName)
        dest.writeString(mergerName)
        dest.writeString(pinyin)
        // hot is encoded as 1 or 0. When read back, any value other than 1 becomes false.
        dest.writeInt((if (hot) 1 else 0))
    }

    /**
     * Returns 0 because writeToParcel writes no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressArea> = object : Parcelable.Creator<AddressArea> {
            override fun createFromParcel(source: Parcel): AddressArea = AddressArea(source)
            override fun newArray(size: Int): Array<AddressArea?> = arrayOfNulls(size)
        }
    }

}
