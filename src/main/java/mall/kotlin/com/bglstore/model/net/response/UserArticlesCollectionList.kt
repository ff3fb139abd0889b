/*
 * Immutable record of one article in a user's collection response, pairing its author with text,
 * counters and attached pictures.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserArticlesCollectionList(
    val id: Int,
    val userId: Int,
    val user: User,
    val head: String,
    val content: String,
    val isDeleted: Boolean,
    val verify: Int,
    val createTime: Long,
    val views: Int,
    val pictures: List<UserArticlesCollectionPicture>,
    val deleted: Boolean
)
