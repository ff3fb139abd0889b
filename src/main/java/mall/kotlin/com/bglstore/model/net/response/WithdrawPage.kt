/*
 * Page wrapper holding WithdrawPageList rows, counts, current, next and previous positions, and
 * hasNext/hasPrev flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class WithdrawPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<WithdrawPageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
