/*
 * Holds one page of income list entries, with its position, counts and flags for neighbouring
 * pages.
 */
package mall.kotlin.com.bglstore.model.net.response

data class InviteJobIncomePage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<InviteJobIncomeList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
