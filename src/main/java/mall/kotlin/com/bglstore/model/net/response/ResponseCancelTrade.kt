/*
 * Carries only a status code, success flag and message, with no result data.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseCancelTrade(
    val code: Int,
    val success: Boolean,
    val message: String
)
