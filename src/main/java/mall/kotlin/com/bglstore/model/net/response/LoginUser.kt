/*
 * User record nested in a login response; area, address, description, lng and lat are typed Any,
 * so callers must check their runtime type before use.
 */
package mall.kotlin.com.bglstore.model.net.response

data class LoginUser(
        val id: Int,
        val status: Boolean,
        val picture: Picture,
        val pictureThumb: PictureThumb,
        val name: String,
        val area: Any,
        val createTime: Long,
        val phone: String,
        val username: String,
        val verify: Boolean,
        val openId: String,
        val address: Any,
        val description: Any,
        val lng: Any,
        val lat: Any,
        val wx_name: String
)
