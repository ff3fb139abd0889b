/*
 * Carries a status code, success flag, untyped message and a string value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAppPrepayService(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: String
)
