/*
 * Holds only a status code, success flag and message, with no payload field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddPoint(
    val code: Int,
    val success: Boolean,
    val message: String
)
