/*
 * Holds one comment on an experience. The user, product, picture and text fields are optional. It
 * can be passed between Android components as a Parcelable. The secondary constructor rebuilds an
 * instance by reading fields in exactly the order writeToParcel writes them.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class ExperienceComment(
        val id:Int,
        val user:User?=null,
        val name:String?=null,
        val experience:Experience?=null,
        val product:Product?=null,
        val title:String?=null,
        val picture: Picture?=null,
        val pictureThumb: PictureThumb?=null,
        val content:String?=null,
        val score:String?=null,
        val createTime:Long,
        val blockNum:Int
):Parcelable{
    /**
     * Reads must match the write order field for field; adding, removing or reordering a field on
     * only one side shifts every later read onto the wrong bytes.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readParcelable<User>(User::class.java.classLoader),
            source.readString(),
            source.readParcelable<Experience>(Experience::class.java.classLoader),
            source.readParcelable<Product>(Product::class.java.classLoader),
            source.readString(),
            source.readParcelable<Picture>(Picture::class.java.classLoader),
            source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readInt()
    )

    override fun describeContents() = 0

    /**
     * Null nested objects and strings are allowed, since Parcel writes a null marker that
     * readParcelable and readString turn back into null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(user, 0)
        writeString(name)
        writeParcelable(experience, 0)
        writeParcelable(product, 0)
        writeString(title)
        writeParcelable(picture, 0)
        writeParcelable(pictureThumb, 0)
        writeString(content)
        writeString(score)
        writeLong(createTime)
        writeInt(blockNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExperienceComment> = object : Parcelable.Creator<ExperienceComment> {
            override fun createFromParcel(source: Parcel): ExperienceComment = ExperienceComment(source)
            override fun newArray(size: Int): Array<ExperienceComment?> = arrayOfNulls(size)
        }
    }

}
