/*
 * Wraps one PurchaseHistorePage together with a code, success flag and message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePurchaseHistoreList(
    val code: Int,
    val success: Boolean,
    val page: PurchaseHistorePage,
    val message: String
)
