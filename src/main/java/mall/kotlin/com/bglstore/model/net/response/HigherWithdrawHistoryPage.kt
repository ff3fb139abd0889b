/*
 * Holds one page of withdrawal history records in list, with paging counters, page neighbours,
 * hasPrev and hasNext flags, and ordering fields.
 */
package mall.kotlin.com.bglstore.model.net.response

data class HigherWithdrawHistoryPage(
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
    val list: List<HigherWithdrawHistoryPageList>,
    val map: Map
)
