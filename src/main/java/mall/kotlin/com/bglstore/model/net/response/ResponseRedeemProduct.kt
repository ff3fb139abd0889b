/*
 * Holds a code, success flag and RedeemProductValue, and has no message field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRedeemProduct(
    val code: Int,
    val success: Boolean,
    val value: RedeemProductValue
)
