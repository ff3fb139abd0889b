/*
 * Carries a response's code, success flag, message and a single integer value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePostPraise(
    val code: Int,
    val success: Boolean,

    val message: String,
    val value: Int
)
