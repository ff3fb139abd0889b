/*
 * Holds only a status code, success flag and message, so it carries no value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddStoreLocation(
    val code: Int,
    val success: Boolean,
    val message: String
)
