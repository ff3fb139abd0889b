/*
 * Holds a status code, success flag, untyped message and an optional UserLocalAddress that
 * defaults to null.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUserLocalAddress(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: UserLocalAddress? = null
)
