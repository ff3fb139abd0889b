/*
 * Pairs a comment's file and thumbnail with an embedded OrderTrade object and a type string.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CommentFile(
    val id: Int,
    val orderTrade: OrderTrade,
    val file: File,
    val fileThumb: FileThumb,
    val cover: Any,
    val type: String
)
