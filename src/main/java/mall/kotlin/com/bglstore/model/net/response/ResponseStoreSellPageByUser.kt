/*
 * Wraps a StoreSellPageByUserPage together with the code, success flag and message fields.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreSellPageByUser(
    val code: Int,
    val success: Boolean,
    val page: StoreSellPageByUserPage,
    val message: String
)
