/*
 * Holds a code, success flag and message beside a page whose type is StoreSellPageByUser.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreSellPageByUserService(
    val code: Int,
    val success: Boolean,
    val page: StoreSellPageByUser,
    val message: String
)
