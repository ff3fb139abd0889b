/*
 * Data holder for one ad entry, with file, thumbnail and creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AdPageList(
    val id: Int,
    val title: String,
    val type: Int,
    val file: String,
    val fileThumb: String,
    val createTime: Long
)
