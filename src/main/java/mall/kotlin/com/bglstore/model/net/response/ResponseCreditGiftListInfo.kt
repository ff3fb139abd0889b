/*
 * Immutable data class holding a numeric code, a text message, a CreditPage page and a success
 * flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseCreditGiftListInfo(
        val code: Int,
        val message: String,
        val page: CreditPage,
        val success: Boolean
)
