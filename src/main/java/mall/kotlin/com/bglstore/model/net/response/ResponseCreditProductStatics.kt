/*
 * Immutable data class holding a numeric code, a success flag, a text message and a
 * CreditProductStaticsValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseCreditProductStatics(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: CreditProductStaticsValue
)
