/*
 * Carries a code, success flag and message with a String value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreInviteCode(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: String
)
