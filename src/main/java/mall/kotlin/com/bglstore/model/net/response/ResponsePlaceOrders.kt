/*
 * Holds a status code, success flag and message, with a plain String as its value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePlaceOrders(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: String
)
