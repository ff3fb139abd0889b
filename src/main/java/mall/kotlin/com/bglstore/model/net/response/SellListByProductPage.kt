/*
 * Holds one page of sell-by-product results: paging counters and flags together with a list of
 * SellListByProductPageList entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SellListByProductPage(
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
    val list: List<SellListByProductPageList>,
    val map: Map
)
