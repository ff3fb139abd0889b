/*
 * Data class with read-only properties for a code, a success flag, a text message and a string
 * value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseInviteUserNameByInviteCode(
        val code: Int,
        val success: Boolean,
        val message: String,
        val value: String
)
