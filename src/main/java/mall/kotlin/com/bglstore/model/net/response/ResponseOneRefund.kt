/*
 * Holds a response's status code, success flag, message and non-null OneRefundValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseOneRefund(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: OneRefundValue
)
