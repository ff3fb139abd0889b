package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The product of one sell entry in the store sell pages; listfiles holds the list pictures, the
 * first being the cover.
 */
data class SellPageProduct(
        val id: Int,
        val name: String? = null,
        val description: String? = null,
        val createTime: Long,
        val type: Int,
        val institution: SellPageInstitution? = null,
        val files: List<SellPageFile>? = null,
        val infofiles: List<SellPageInfofile>,
        val listfiles: List<SellPageListfiles>,
        /** The job a job package is for (0: any buyer), as the product details read it. */
        val moduleId: Int = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readInt(),
            source.readParcelable<SellPageInstitution>(SellPageInstitution::class.java.classLoader),
            source.createTypedArrayList(SellPageFile.CREATOR),
            source.createTypedArrayList(SellPageInfofile.CREATOR)!!,
            source.createTypedArrayList(SellPageListfiles.CREATOR)!!,
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeLong(createTime)
        dest.writeInt(type)
        dest.writeParcelable(institution, 0)
        dest.writeTypedList(files)
        dest.writeTypedList(infofiles)
        dest.writeTypedList(listfiles)
        dest.writeInt(moduleId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellPageProduct> = object : Parcelable.Creator<SellPageProduct> {
            override fun createFromParcel(source: Parcel): SellPageProduct = SellPageProduct(source)
            override fun newArray(size: Int): Array<SellPageProduct?> = arrayOfNulls(size)
        }
    }
}
