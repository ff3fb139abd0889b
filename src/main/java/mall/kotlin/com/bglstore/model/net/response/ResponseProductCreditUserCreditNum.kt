/*
 * Holds a reply's status code, success flag, message text and an Int value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductCreditUserCreditNum(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
