/*
 * Wraps a ProductBorrowPage with status fields; message is empty unless passed to the constructor.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductBorrowPage(
    val code: Int,
    val message: String = "",
    val page: ProductBorrowPage,
    val success: Boolean
)
