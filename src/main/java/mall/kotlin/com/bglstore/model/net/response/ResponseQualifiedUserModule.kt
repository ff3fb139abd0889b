/*
 * Has only a code, message and success flag, with no payload field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseQualifiedUserModule(
    val code: Int,
    val message: String,
    val success: Boolean
)
