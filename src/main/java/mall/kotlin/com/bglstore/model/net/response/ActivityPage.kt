/*
 * Holds one page of activity results: page position, neighbouring pages, totals, ordering values
 * and the page's entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ActivityPage(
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
    val list: List<ActivityPageList>,
    val map: Map
)
