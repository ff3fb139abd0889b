/*
 * Response record for a thumbnail file: id, type, URL, creation time, deletion flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class FileThumb(
    val createTime: Long,
    val deleted: Boolean,
    val id: Int,
    val type: String,
    val url: String
)
