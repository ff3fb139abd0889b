/*
 * Holds one product comment: name, creation time, a score kept as text, content and its attached
 * files.
 */
package mall.kotlin.com.bglstore.model.net.response

data class NewStandardProductCommentPageList(
    val id: Int,
    val name: String,
    val createTime: Long,
    val score: String,
    val content: String,
    val orderTrade: Int,
    val blockNum: Int,
    val commentFileList: List<CommentNewFile>
)
