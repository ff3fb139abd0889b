/*
 * Holds a union-id update reply with only code, success flag and message, and no value payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUpdateUnionIdByAppOpenId(
    val code: Int,
    val success: Boolean,
    val message: String
)
