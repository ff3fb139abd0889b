/*
 * Holds one page of browse records, with counters for the current, previous and next pages, flags
 * for adjacent pages, and a Map value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class BrowseRecordValue(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<BrowseRecordList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
