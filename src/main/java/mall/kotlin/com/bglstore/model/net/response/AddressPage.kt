/*
 * One page of AddressList records, with page counters, prev/next flags, untyped ordering fields
 * and a map.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AddressPage(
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
    val list: List<AddressList>,
    val map: Map
)
