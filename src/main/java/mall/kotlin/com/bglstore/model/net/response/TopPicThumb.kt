/*
 * Mirrors TopPic's fields, except that url is typed Any rather than String.
 */
package mall.kotlin.com.bglstore.model.net.response

data class TopPicThumb(
        val id: Int,
        val url: Any,
        val createTime: Long,
        val type: String,
        val deleted: Boolean
)
