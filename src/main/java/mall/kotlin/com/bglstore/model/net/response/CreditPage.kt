/*
 * Immutable page of CreditPageList entries with counters and hasNext/hasPrev flags.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * The bare Map type names a class in this package, since Kotlin's Map needs type arguments.
 */
data class CreditPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<CreditPageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
