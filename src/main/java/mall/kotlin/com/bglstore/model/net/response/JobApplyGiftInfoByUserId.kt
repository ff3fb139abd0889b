/*
 * Makes a user-and-module record parcelable so Android can pass it between components. The
 * secondary constructor rebuilds an instance by reading fields in the same order writeToParcel
 * writes them, and CREATOR routes unparceling through that constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class JobApplyGiftInfoByUserId(
    val createTime: Long,
    val id: Int,
    val is_deleted: Int,
    val moduleDescription: String? = "",
    val moduleId: Int,
    val ratio: Double,
    val status: Int,
    val updateTime: Long,
    val userId: Int
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order field for field. If two Int reads are swapped,
     * values land in the wrong fields without any error.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.readDouble(),
        source.readInt(),
        source.readLong(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createTime)
        dest.writeInt(id)
        dest.writeInt(is_deleted)
        // A null description is written and then read back as null, which the nullable type
        // accepts.
        dest.writeString(moduleDescription)
        dest.writeInt(moduleId)
        dest.writeDouble(ratio)
        dest.writeInt(status)
        dest.writeLong(updateTime)
        dest.writeInt(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobApplyGiftInfoByUserId> = object : Parcelable.Creator<JobApplyGiftInfoByUserId> {
            override fun createFromParcel(source: Parcel): JobApplyGiftInfoByUserId {
                return JobApplyGiftInfoByUserId(source)
            }

            override fun newArray(size: Int): Array<JobApplyGiftInfoByUserId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
