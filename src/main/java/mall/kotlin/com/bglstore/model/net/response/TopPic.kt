/*
 * Holds one picture entry from a network response, including a deletion flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class TopPic(
        val id: Int,
        val url: String,
        val createTime: Long,
        val type: String,
        val deleted: Boolean
)
