/*
 * Holds a status code, success flag and VerifyValue payload; message is typed Any rather than
 * String.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseOneUserVerify(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: VerifyValue
)
