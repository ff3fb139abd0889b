/*
 * Carries a code, success flag and message with one Boolean value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreCollectStatus(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Boolean
)
