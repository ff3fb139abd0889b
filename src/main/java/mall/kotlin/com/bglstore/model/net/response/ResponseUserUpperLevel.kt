/*
 * Holds a status code, success flag, a user string and a list of UserUpperLevelValue entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUserUpperLevel(
    val code: Int,
    val success: Boolean,
    val user: String,
    val value: List<UserUpperLevelValue>
)
