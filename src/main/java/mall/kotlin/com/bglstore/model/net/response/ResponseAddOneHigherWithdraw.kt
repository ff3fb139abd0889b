/*
 * Immutable holder of a status code, success flag, message and Int value, destructured in that
 * order.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddOneHigherWithdraw(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
