/*
 * Carries one seller account's profile fields and converts them to and from an Android Parcel so
 * they can travel between components. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR is what the platform calls to rebuild an instance.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class SellPageUser (
        val id:Int,
        val username:String,
        val openId:String,
        val createTime:Long,
        val phone:String,
        val name:String,
        val wx_name:String,
        val picture:Picture,
        val pictureThumb: PictureThumb



):Parcelable{
        /**
         * Reads must keep the same order and types as writeToParcel; swapping two lines shifts
         * every later field.
         */
        constructor(source:Parcel):this(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable<Picture>(Picture::class.java.classLoader),
                source.readParcelable<PictureThumb>(PictureThumb::class.java.classLoader)
        )
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(id)
                dest.writeString(username)
                dest.writeString(openId)
                dest.writeLong(createTime)
                dest.writeString(phone)
                dest.writeString(name)
                dest.writeString(wx_name)
                // Both pictures are written as Parcelables, so the constructor reads each back
                // with its own class's loader.
                dest.writeParcelable(picture, 0)
                dest.writeParcelable(pictureThumb, 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which the platform looks up by name.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<SellPageUser> = object : Parcelable.Creator<SellPageUser> {
                        override fun createFromParcel(source: Parcel): SellPageUser {
                                return SellPageUser(source)
                        }

                        override fun newArray(size: Int): Array<SellPageUser?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
