/*
 * Carries a code, success flag and message, plus the sign, prepayId and nonceStr strings.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePromotionProductPrepay(
    val code: Int,
    val success: Boolean,
    val sign: String,
    val prepayId: String,
    val message: String,
    val nonceStr: String
)
