/*
 * Holds one page of product comments in list, with its page position, counts, and flags for
 * whether previous and next pages exist.
 */
package mall.kotlin.com.bglstore.model.net.response

data class NewStandardProductCommentPage(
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
    val list: List<NewStandardProductCommentPageList>,
    val map: Map
)
