/*
 * Holds one comment on a post; target_user is nullable and defaults to null when omitted.
 */
package mall.kotlin.com.bglstore.model.net.response

data class Comment(
    val comment_user: CommentUser,
    val content: String,
    val create_time: Long,
    val id: Int,
    val post_id: Int,
    val target_user: TargetUser? = null
)
