/*
 * Holds one page of results: current, neighbouring and total page counters, previous/next flags,
 * sort fields, an optional row list and a map.
 */
package mall.kotlin.com.bglstore.model.net.response

data class JobWithdrawOrderDetailPage(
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
    val list: List<JobWithdrawOrderDetailPageList>? = null,
    val map: Map
)
