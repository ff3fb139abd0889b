/*
 * Holds a status code, success flag, AllActivityPage payload and untyped message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAllActivity(
    val code: Int,
    val success: Boolean,
    val page: AllActivityPage,
    val message: Any
)
