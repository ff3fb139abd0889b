/*
 * Holds a product and makes it Parcelable so Android components can pass it between each other.
 * writeToParcel writes the fields in a fixed order. The secondary constructor reads them back in
 * that same order. CREATOR rebuilds instances through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Product(var id: Int,
                   val name: String = "",
                   val description: String = "",
                   val createTime: Long,
                   val type: Int,
                   val money: Double,
                   val moduleId: Int,
                   val institution: Institution? = null,
                   val files: List<File>? = null,
                   val infofiles: List<Infofile>? = null,
                   val listfiles: List<Listfiles>? = null) : Parcelable {
    /**
     * Each read must match the type and position of the matching write in writeToParcel, or later
     * fields are read from the wrong bytes.
     */
    constructor(source: Parcel) : this(source.readInt(), source.readString(), source.readString(), source.readLong(), source.readInt(), source.readDouble(), source.readInt(), source.readParcelable<Institution>(Institution::class.java.classLoader), source.createTypedArrayList(File.CREATOR), source.createTypedArrayList(Infofile.CREATOR), source.createTypedArrayList(Listfiles.CREATOR))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeLong(createTime)
        dest.writeInt(type)
        dest.writeDouble(money)
        dest.writeInt(moduleId)
        dest.writeParcelable(institution, 0)
        // A null list is written as a -1 length, and createTypedArrayList turns that back into
        // null.
        dest.writeTypedList(files)
        dest.writeTypedList(infofiles)
        dest.writeTypedList(listfiles)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(source: Parcel): Product = Product(source)
            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }
    }
}
