/*
 * Minimal reply model holding a status code, success flag and text message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseMessageCodeState(
    val code: Int,
    val success: Boolean,
    val message: String
)
