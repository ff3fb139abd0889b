/*
 * Carries a status code, success flag and message together with a StoreSignValue in its value
 * field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreSign(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: StoreSignValue
)
