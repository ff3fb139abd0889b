/*
 * Holds a status code, a success flag, a message typed as Any and a String value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRoleByUser(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: String
)
