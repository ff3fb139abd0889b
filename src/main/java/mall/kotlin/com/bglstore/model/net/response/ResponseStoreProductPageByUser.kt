/*
 * Pairs a BorrowProductPage with the status code, message and success flag that accompany it.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreProductPageByUser(
    val code: Int,
    val message: String,
    val page: BorrowProductPage,
    val success: Boolean
)
