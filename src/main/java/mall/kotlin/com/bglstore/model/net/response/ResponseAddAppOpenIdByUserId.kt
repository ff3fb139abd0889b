/*
 * Status-only result with a numeric code, a success flag and a message, but no payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddAppOpenIdByUserId(
    val code: Int,
    val success: Boolean,
    val message: String
)
