/*
 * Immutable value pairing paging counters and next/previous flags with a list of
 * UserHistoryPointPageList entries; equality compares every field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserHistoryPointPage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<UserHistoryPointPageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
