/*
 * Carries a status code, success flag, message and a SellListByProductPage payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseSellListByProduct(
    val code: Int,
    val success: Boolean,
    val page: SellListByProductPage,
    val message: String
)
