/*
 * Holds a picture record that Android can pass through a Parcel. The secondary constructor reads
 * the fields in exactly the order writeToParcel writes them. CREATOR is the static hook the
 * framework calls to rebuild instances and arrays.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Picture(
    val id: Int,
    val url: String = "",
    val createTime: Long,
    val type: String = "",
    val deleted: Boolean
) :
    Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readLong(),
        source.readString()!!,
       1==source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(url)
        writeLong(createTime)
        writeString(type)
        // The Boolean travels as an Int, 1 for true, and is read back by comparing it to 1.
        writeInt(if (deleted) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Picture> = object : Parcelable.Creator<Picture> {
            override fun createFromParcel(source: Parcel): Picture =
                Picture(source)

            override fun newArray(size: Int): Array<Picture?> = arrayOfNulls(size)
        }
    }
}
