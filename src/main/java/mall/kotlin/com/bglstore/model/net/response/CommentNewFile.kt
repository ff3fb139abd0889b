/*
 * Has the same fields as CommentFile, except that orderTrade is an Int rather than an OrderTrade
 * object.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CommentNewFile(
    val id: Int,
    val orderTrade: Int,
    val file: File,
    val fileThumb: FileThumb,
    val cover: Any,
    val type: String
)
