/*
 * Carries one entry of a trade listing, grouping order lists, a trade, experience data and a rest
 * trade, and makes it Parcelable so it can pass through a Parcel. writeToParcel and the Parcel
 * constructor must handle the nine fields in the same order, with matching read and write calls,
 * or every later field is read wrong.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

data class NewTradeMaxPageList(val orderList: MutableList<OrderMore>? = null,
                                             val orderListSize: Int,
                                             val trade: Trade? = null,
                                             val experience: Experience? = null,
                                             val experienceOrderList: MutableList<ExperienceOrderNew>? = null,
                                             val experienceOrderSize: Int,
                                             val experienceComment: ExperienceComment? = null,
                                             val restOrderList: MutableList<RestOrderList>? = null,
                                             val restTrade: Trade? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order, and both sizes go out as their own ints rather than
     * being taken from the lists.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(orderList)
        dest.writeInt(orderListSize)
        // A null trade is written as a null marker with flags 0, and readParcelable then returns
        // null.
        dest.writeParcelable(trade, 0)
        dest.writeParcelable(experience, 0)
        dest.writeTypedList(experienceOrderList)
        dest.writeInt(experienceOrderSize)
        dest.writeParcelable(experienceComment, 0)
        dest.writeTypedList(restOrderList)
        dest.writeParcelable(restTrade, 0)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<NewTradeMaxPageList> = object : Parcelable.Creator<NewTradeMaxPageList> {
            override fun createFromParcel(source: Parcel): NewTradeMaxPageList = NewTradeMaxPageList(source)
            override fun newArray(size: Int): Array<NewTradeMaxPageList?> = arrayOfNulls(size)
        }
    }

    /**
     * Fields are read back in write order, and a list written as null comes back as null from
     * createTypedArrayList.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(OrderMore.CREATOR),
            source.readInt(),
            source.readParcelable<Trade>(Trade::class.java.classLoader),
            source.readParcelable<Experience>(Experience::class.java.classLoader),
            source.createTypedArrayList(ExperienceOrderNew.CREATOR),
            source.readInt(),
            source.readParcelable<ExperienceComment>(ExperienceComment::class.java.classLoader),
            source.createTypedArrayList(RestOrderList.CREATOR),
            source.readParcelable<Trade>(Trade::class.java.classLoader)
    )
}
