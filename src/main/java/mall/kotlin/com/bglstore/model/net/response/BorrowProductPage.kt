/*
 * Holds one page of borrow records together with its page numbers, counts and next/previous flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class BorrowProductPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<BorrowProductPageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
