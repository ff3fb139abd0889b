/*
 * Holds one picture from a network response: id, type, URL, creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PictureXX(
    val createTime: Long,
    val deleted: Boolean,
    val id: Int,
    val type: String,
    val url: String
)
