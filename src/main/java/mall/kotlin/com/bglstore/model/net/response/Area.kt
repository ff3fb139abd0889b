/*
 * Holds one region record from a network response and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Both lists must change together, or
 * fields will be read into the wrong properties.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Area(
    val id: Int,
    val code: Int,
    val parentCode: Int,
    val name: String = "", //湖南省
    val lng: Double,
    val lat: Double,
    val level: Int,
    val cityCode: String = "", //430000,市级编号，没有为空
    val zipCode: String = "", //5600000,邮编，如果没有为空
    val shortName: String = "", //长沙市,
    val mergerName: String = "", //中国,湖南省,长沙市,岳麓区,
    val pinyin: String = "", //changsha，市的拼音
    val hot: Boolean
):Parcelable{
    /**
     * Reads values in exactly the order writeToParcel writes them; the last int becomes hot only
     * when it equals 1.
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
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeInt(id)
            writeInt(code)
            writeInt(parentCode)
            writeString(name)
            writeDouble(lng)
            writeDouble(lat)
            writeInt(level)
            writeString(cityCode)
            writeString(zipCode)
            writeString(shortName)
            writeString(mergerName)
            writeString(pinyin)
            // hot is stored as an int, 1 for true and 0 for false, to match the constructor's
            // check.
            writeInt((if (hot) 1 else 0))
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Area> {
            override fun createFromParcel(source: Parcel): Area = Area(source)
            override fun newArray(size: Int): Array<Area?> = arrayOfNulls(size)
        }
    }

}
