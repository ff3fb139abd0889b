/*
 * Carries only a status code, message and success flag, with no payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseBuyNumPackagePrgoduct(
    val code: Int,
    val message: String,
    val success: Boolean
)
