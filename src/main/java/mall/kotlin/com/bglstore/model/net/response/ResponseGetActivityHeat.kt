/*
 * Result whose payload, value, is a single Int beside code, success and message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseGetActivityHeat(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
