/*
 * Holds a user record in which no field has a default and both pictures are typed Any.
 */
package mall.kotlin.com.bglstore.model.net.response

data class User2(
    val id: Int,
    val username: String,
    val openId: String,
    val createTime: Long,
    val phone: String,
    val name: String,
    val picture: Any,
    val pictureThumb: Any
)
