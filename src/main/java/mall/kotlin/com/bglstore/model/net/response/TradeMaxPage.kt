/*
 * Holds one page of trade results along with its paging counters and neighbouring page numbers.
 */
package mall.kotlin.com.bglstore.model.net.response

data class TradeMaxPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<TradeMaxPageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
