/*
 * Holds a user's id, phone and creation timestamp from a response.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserForFace(
    val createTime: Long, //创建时间
    val id: Int,
    val phone: String
)
