/*
 * One page of gift entries with paging data: current, previous and next pages, their flags, and
 * counts.
 */
package mall.kotlin.com.bglstore.model.net.response

data class GiftPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<GiftPageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
