/*
 * Immutable data class holding a numeric code, a success flag and message text.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseActivityHeat(
    val code: Int,
    val success: Boolean,
    val message: String
)
