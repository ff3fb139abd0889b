/*
 * Response record for a file entry with the same five fields as FileThumb.
 */
package mall.kotlin.com.bglstore.model.net.response

data class FileX(
    val createTime: Long,
    val deleted: Boolean,
    val id: Int,
    val type: String,
    val url: String
)
