/*
 * Holds one page of SellPageList entries with the same paging counters and flags as
 * SellListByProductPage.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SellPage(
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
    val list: List<SellPageList>,
    val map: Map
)
