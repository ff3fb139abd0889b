/*
 * Holds a status code, success flag, AddressPage payload and message text.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddressListInfo(
    val code: Int,
    val success: Boolean,
    val page: AddressPage,
    val message: String
)
