/*
 * Describes one page of StoreInviteWithdrawList entries, with counts, page numbers and flags for
 * the next and previous pages.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreInviteWithdrawListPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<StoreInviteWithdrawList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
