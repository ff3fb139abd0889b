/*
 * Carries code, message, success and value, so destructuring yields message before success.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductNewMaxExpNum(
        val code: Int,
        val message: String,
        val success: Boolean,
        val value: Int
)
