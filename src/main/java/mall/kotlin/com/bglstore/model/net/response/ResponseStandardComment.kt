/*
 * Message and value are typed Any, so readers must check or cast them.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStandardComment(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: Any
)
