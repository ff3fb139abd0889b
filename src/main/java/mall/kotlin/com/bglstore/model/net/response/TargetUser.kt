/*
 * Holds a user record parsed from a network response; only wx_name is nullable, and it defaults to
 * null.
 */
package mall.kotlin.com.bglstore.model.net.response

data class TargetUser(
        val createTime: Long,
        val id: Int,
        val name: String,
        val openId: String,
        val phone: String,
        val picture: Picture,
        val pictureThumb: PictureThumb,
        val username: String,
        val wx_name: String?=null
)
