/*
 * Bundles a login result: status code, user id, success flag, untyped message, a LoginValue and a
 * token string.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUserLoginInfo(
    val code: Int,
    val user_id: Int,
    val success: Boolean,
    val message: Any,
    val value: LoginValue,
    val token: String
)
