/*
 * Wraps one page of trade records with total and size counters, neighbouring page numbers and
 * hasNext/hasPrev flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserTradeConditionPage(
        val count: Int,
        val current: Int,
        val hasNext: Boolean,
        val hasPrev: Boolean,
        val list: List<UserTradeConditionList>,
        val map: Map,
        val next: Int,
        val previous: Int,
        val size: Int,
        val total: Int
)
