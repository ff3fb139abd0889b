/*
 * Holds one page of borrow-product entries in list, plus counters and flags for moving between
 * pages.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ProductBorrowPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<ProductBorrowPageList>,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
