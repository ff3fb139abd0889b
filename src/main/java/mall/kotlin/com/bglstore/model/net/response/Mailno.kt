/*
 * Record holding a URL with its type, creation time and deleted flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class Mailno(
        val id: Int,
        val url: String,
        val createTime: Long,
        val type: String,
        val deleted: Boolean
)
