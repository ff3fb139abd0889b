/*
 * Immutable data class pairing a user with phone, name, store and region details and a verify
 * string; several location fields are typed Any.
 */
package mall.kotlin.com.bglstore.model.net.response

data class VerifyValue(
    val id: Int,
    val user: User,
    val phone: String,
    val name: String,
    val unit: Any,
    val createTime: Long,
    val updateTime: Long,
    val verify: String,
    val area: Any,
    val address: Any,
    val lng: Any,
    val lat: Any,
    val storeName: String,
    val region: String,
    val reason: String,
    val parentInviteCode: String,
    val remark: Any
)
