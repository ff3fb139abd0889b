/*
 * Holds a status code, success flag and message alongside one ProductSellAndWithdrawPage.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductSellAndWithdrawList(
    val code: Int,
    val success: Boolean,
    val page: ProductSellAndWithdrawPage,
    val message: String
)
