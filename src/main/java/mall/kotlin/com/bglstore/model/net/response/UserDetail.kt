/*
 * Holds a user's profile from a server response; every property is declared non-null.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserDetail(
    val createTime: Long,
    val id: Int,
    val name: String,
    val openId: String,
    val phone: String,
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val username: String,
    val wx_name: String
)
