/*
 * Holds a reply's status code, success flag, message text and a Boolean value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductCollectStatus(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Boolean
)
