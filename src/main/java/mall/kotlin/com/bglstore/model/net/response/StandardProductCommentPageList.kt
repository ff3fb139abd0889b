/*
 * Pairs one product comment with its list of attached comment files.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StandardProductCommentPageList(
    val comment: StandardProductCommentPageListComment,
    val commentFileList: List<CommentFile>
)
