/*
 * Immutable user record that nests Picture and PictureThumb objects; the generated copy() gives
 * changed versions without mutating the original.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserId(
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
