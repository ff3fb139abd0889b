/*
 * Plain thumbnail record with the same fields, but no Parcel support.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PictureThumbX(
    val createTime: Long,
    val deleted: Boolean,
    val id: Int,
    val type: String,
    val url: String
)
