/*
 * Carries one page of product comment entries with paging counters; orderBy and order are typed
 * Any, so any value is accepted.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StandardProductCommentPage(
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
    val list: List<StandardProductCommentPageList>,
    val map: Map
)
