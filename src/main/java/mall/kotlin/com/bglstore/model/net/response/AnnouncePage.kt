/*
 * Carries one page of announcement records from a network response, along with its paging position
 * and next/previous flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AnnouncePage(
    val current: Int,
    val previous: Int,
    val next: Int,
    val total: Int,
    val count: Int,
    val size: Int,
    val hasPrev: Boolean,
    val hasNext: Boolean,
    val orderBy: Any, val order: Any,
    val list: List<AnnouncePageList>,
    val map: Map
)
