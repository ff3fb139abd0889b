/*
 * Wraps a UserVerifyPage together with its status code, message text and success flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUserVerifyPageList(
    val code: Int,
    val message: String,
    val page: UserVerifyPage,
    val success: Boolean
)
