/*
 * Pairs the code, success flag and message with an ActivityPage payload in page.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseActivityPage(
    val code: Int,
    val success: Boolean,
    val page: ActivityPage,
    val message: String
)
