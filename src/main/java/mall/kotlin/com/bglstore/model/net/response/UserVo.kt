/*
 * Immutable record of a user in network responses, holding account names, contact details and
 * nested picture objects.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * Both point and role are plain Int values, and this class enforces no range on either.
 */
data class UserVo(
    val id: Int,
    val username: String,
    val openId: String,
    val createTime: Long,
    val phone: String,
    val name: String,
    val wx_name: String,
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val point: Int,
    val role: Int,
    val app_open_id: String
)
