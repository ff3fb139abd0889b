/*
 * Carries a QR code record across Android Parcels: the Parcel constructor reads fields in the
 * order writeToParcel writes them, and CREATOR lets the platform rebuild instances.
 */
package mall.kotlin.com.bglstore.model.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * ClassName:      QrCode
 */
data class QrCode(val id: Int, val url: String = "", val create_time: Long, val is_deleted: Boolean, val type: String = "") : Parcelable {
    /**
     * Read order must match writeToParcel; is_deleted travels as an Int, so any value other than 1
     * reads back as false.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readLong(),
            1 == source.readInt(),
            source.readString()
    )

    override fun describeContents()= 0


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(url)
        writeLong(create_time)
        writeInt((if (is_deleted) 1 else 0))
        writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrCode> = object : Parcelable.Creator<QrCode> {
            override fun createFromParcel(source: Parcel): QrCode = QrCode(source)
            override fun newArray(size: Int): Array<QrCode?> = arrayOfNulls(size)
        }
    }
}
