/*
 * Holds one article with its author both as userId and User, its text, counters and attached
 * pictures.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ArticleFrontPageList(
    val id: Int,
    val userId: Int,
    val user: User,
    val head: String,
    val content: String,
    val isDeleted: Boolean,
    val verify: Int,
    val createTime: Long,
    val views: Int,
    val pictures: List<ArticleFrontPageListPicture>,
    val deleted: Boolean
)
