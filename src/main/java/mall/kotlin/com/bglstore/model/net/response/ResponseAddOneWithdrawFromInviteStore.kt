/*
 * Holds a status code, success flag, message and Int value, none of them nullable.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddOneWithdrawFromInviteStore(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
