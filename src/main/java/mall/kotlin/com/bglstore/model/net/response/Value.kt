/*
 * Page wrapper that pairs paging counters and flags with the ProductBorrowPageList entries of one
 * page.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * Because orderBy and order are typed Any, callers must cast them before use.
 */
data class Value(
    val current: Int,
    val previous: Int,
    val next: Int,
    val total: Int,
    val count: Int,
    val size: Int,
    val hasPrev: Boolean,
    val hasNext: Boolean,
    val orderBy: Any,
    val order: Any,
    val list: List<ProductBorrowPageList>,
    val map: Map
)
