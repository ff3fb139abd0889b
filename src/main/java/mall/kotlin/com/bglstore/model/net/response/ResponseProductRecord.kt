/*
 * Carries a status code, success flag, message text and a Value payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductRecord(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Value
)
