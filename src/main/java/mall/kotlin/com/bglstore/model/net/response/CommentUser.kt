/*
 * Immutable data class holding one user record: identifiers, display names, phone, picture and
 * thumbnail, role and point count.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CommentUser(
    val createTime: Long,
    val id: Int,
    val name: String,
    val openId: String,
    val phone: String,
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val username: String,
    val wx_name: String,
    val role: Int,
    val point: Int,
    val app_open_id: String,
)
