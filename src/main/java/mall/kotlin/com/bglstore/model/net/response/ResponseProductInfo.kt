/*
 * Carries a status code, success flag, message text and a ProductValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductInfo(
        val code: Int,
        val success: Boolean,
        val message: String,
    val value: ProductValue
)
