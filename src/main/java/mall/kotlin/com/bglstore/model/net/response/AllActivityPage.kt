/*
 * Immutable response model for one page of AllActivityPageList entries, kept with integer counters
 * and boolean flags beside the list.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AllActivityPage(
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
    val list: List<AllActivityPageList>,
    val map: Map
)
