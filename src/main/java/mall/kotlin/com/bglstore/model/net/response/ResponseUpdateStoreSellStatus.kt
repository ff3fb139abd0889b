/*
 * Holds a store sell-status reply with code, success flag, message and an integer value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUpdateStoreSellStatus(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
