/*
 * Wraps one ReceivingAddressPage together with its status code, success flag and message text.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUserReceivingAddressPage(
    val code: Int,
    val success: Boolean,
    val page: ReceivingAddressPage,
    val message: String
)
