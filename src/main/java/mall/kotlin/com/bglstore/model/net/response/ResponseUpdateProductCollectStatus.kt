/*
 * Holds a product collect-status reply with code, success flag, message and an integer value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUpdateProductCollectStatus(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
