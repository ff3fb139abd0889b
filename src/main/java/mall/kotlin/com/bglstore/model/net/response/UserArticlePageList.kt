/*
 * One listed entry, carrying the author id and user object, text, status flags, views, creation
 * time and pictures.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserArticlePageList(
    val id: Int,
    val userId: Int,
    val user: User,
    val head: String,
    val content: String,
    val isDeleted: Boolean,
    val verify: Int,
    val createTime: Long,
    val views: Int,
    val pictures: List<UserArticlePageListPicture>,
    val deleted: Boolean
)
