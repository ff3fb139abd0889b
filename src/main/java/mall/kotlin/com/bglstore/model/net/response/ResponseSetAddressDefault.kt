/*
 * Carries only a status code, success flag and message, with no payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseSetAddressDefault(
    val code: Int,
    val success: Boolean,
    val message: String
)
