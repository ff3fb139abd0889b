/*
 * Holds a single announcement entry, as listed inside an announcement page response.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AnnouncePageList(
    val id: Int,
    val title: String,
    val content: String,
    val createTime: Long,
    val status: Int
)
