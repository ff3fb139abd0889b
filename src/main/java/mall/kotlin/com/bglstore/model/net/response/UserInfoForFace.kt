/*
 * Immutable value of five non-null user fields; with no defaults, construction needs every
 * argument.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserInfoForFace(
    val id: Int,
    val createTime: Long,
    val phone: String,
    val age: Int,
    val gender: Int
)
