/*
 * Describes one page of purchase history results: paging position and counts, sort settings, and
 * the entries in list.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PurchaseHistorePage(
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
    val list: List<PurchaseHistorePageList>,
    val map: Map
)
