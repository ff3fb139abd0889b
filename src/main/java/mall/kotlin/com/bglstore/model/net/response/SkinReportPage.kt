/*
 * Wraps one page of SkinReportList entries with paging counters and flags for neighbouring pages.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SkinReportPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<SkinReportList>,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
