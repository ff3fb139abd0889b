/*
 * Immutable page of ConditionMaxList records plus paging data: counts, current, next and previous
 * positions, and hasNext and hasPrev flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ConditionMax(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<ConditionMaxList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
