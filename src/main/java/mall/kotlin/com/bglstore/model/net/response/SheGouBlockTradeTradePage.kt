/*
 * Describes one page of entries: page numbers, totals, sizes, flags for neighbouring pages, and
 * the entries themselves in list.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SheGouBlockTradeTradePage(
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
    val list: List<SheGouBlockTradePagePageList>,
    val map: Map
)
