/*
 * One page of point strategies, with position counters, totals and flags telling whether
 * neighbouring pages exist.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PointStrategyPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<PointStrategyPageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
