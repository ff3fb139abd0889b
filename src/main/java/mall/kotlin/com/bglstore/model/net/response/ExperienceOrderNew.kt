/*
 * Carries one experience order line between screens inside a Parcel. writeToParcel writes the
 * scalars and the two nested Parcelables (Experience and TradeMaxPageListProduct) in declaration
 * order. The secondary constructor, reached through CREATOR, reads them back in that order, and it
 * loads each nested object with its own class's class loader.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * One product line of an experience (points) order in the order lists.
 */
data class ExperienceOrderNew(
        val id: Int,
        val experienceId: Int,
        val experience: Experience? = null,
        val product: TradeMaxPageListProduct? = null,
        val quantity: Int,
        val money: Double,
        val point: Int,
        val status: String? = null,
        val createTime: Long,
        val confirmTime: Long
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readParcelable<Experience>(Experience::class.java.classLoader),
            source.readParcelable<TradeMaxPageListProduct>(TradeMaxPageListProduct::class.java.classLoader),
            source.readInt(),
            source.readDouble(),
            source.readInt(),
            source.readString(),
            source.readLong(),
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(experienceId)
        // writeParcelable stores the nested object's class name before its fields. A null
        // experience is written as a null marker, and readParcelable turns that back into null,
        // which the nullable property accepts.
        dest.writeParcelable(experience, 0)
        dest.writeParcelable(product, 0)
        dest.writeInt(quantity)
        // money stays a Double end to end, so its value is not rounded by the Parcel.
        dest.writeDouble(money)
        dest.writeInt(point)
        // A null status survives, because writeString and readString both allow null.
        dest.writeString(status)
        dest.writeLong(createTime)
        dest.writeLong(confirmTime)
    }

    companion object {
        /**
         * Android finds this static CREATOR to rebuild ExperienceOrderNew objects, including lists
         * and arrays of them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExperienceOrderNew> = object : Parcelable.Creator<ExperienceOrderNew> {
            override fun createFromParcel(source: Parcel): ExperienceOrderNew = ExperienceOrderNew(source)
            // newArray only sizes the array; its slots stay null until Android fills them.
            override fun newArray(size: Int): Array<ExperienceOrderNew?> = arrayOfNulls(size)
        }
    }
}
