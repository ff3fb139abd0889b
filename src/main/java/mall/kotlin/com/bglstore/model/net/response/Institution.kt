/*
 * Holds one institution record from a network response and lets it pass between Android components
 * as a Parcel. writeToParcel writes each field in a fixed order and the Parcel constructor reads
 * them back in that same order, so adding, removing or moving a field means changing both
 * together. CREATOR rebuilds instances through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class Institution(
        var id: Int,
        val name: String? = null,
        val address: String? = null,
        val picture: InstitutionPicture? = null,
        val pictureThumb: InstitutionPictureThumb? = null,
        val create_time: Long,
        val area: Area? = null,

        val contact:String? = "",
        val content:String? = "",
        val createTime:Long,
        val deleted:Boolean,
        val lat:Double,
        val lng:Double,
        val status:Boolean,
        val updateTime:Long
):Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, since a mismatch shifts every
     * later read. The two booleans are rebuilt from ints, where only 1 means true.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readParcelable<InstitutionPicture>(InstitutionPicture::class.java.classLoader),
            source.readParcelable<InstitutionPictureThumb>(InstitutionPictureThumb::class.java.classLoader),
            source.readLong(),
            source.readParcelable<Area>(Area::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readLong(),
            1 == source.readInt(),
            source.readDouble(),
            source.readDouble(),
            1 == source.readInt(),
            source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(address)
        writeParcelable(picture, 0)
        writeParcelable(pictureThumb, 0)
        writeLong(create_time)
        writeParcelable(area, 0)
        writeString(contact)
        writeString(content)
        writeLong(createTime)
        // deleted and status are written as ints, 1 for true and 0 for false, to match the
        // constructor's 1 == readInt() checks.
        writeInt((if (deleted) 1 else 0))
        writeDouble(lat)
        writeDouble(lng)
        writeInt((if (status) 1 else 0))
        writeLong(updateTime)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Institution> = object : Parcelable.Creator<Institution> {
            override fun createFromParcel(source: Parcel): Institution = Institution(source)
            override fun newArray(size: Int): Array<Institution?> = arrayOfNulls(size)
        }
    }
}
