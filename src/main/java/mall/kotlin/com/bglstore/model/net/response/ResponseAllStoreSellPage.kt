/*
 * Holds a status code, success flag, SellPage payload and message text.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAllStoreSellPage(
    val code: Int,
    val success: Boolean,
    val page: SellPage,
    val message: String
)
