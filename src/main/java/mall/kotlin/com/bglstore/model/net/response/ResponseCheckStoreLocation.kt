/*
 * Immutable data class holding a numeric code, a success flag, a message typed as Any and an
 * integer value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseCheckStoreLocation(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: Int
)
