/*
 * Holds one post in a paged listing with its text, creation time, files, author, praise fields and
 * optional comments.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PostLikeCirclePageList(
        var comments: List<Comment>?=null,

        val content: String,
        val create_time: Long,
        val files: List<PostLikeCircleFile>,
        val id: Int,
        val ifPraise: Int,
        val praiseCount: Int,
        val store: Int,
        val user: User
)
