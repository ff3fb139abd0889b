/*
 * Describes one page of results: position and count fields, previous/next flags, and the entries
 * that page carries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserArticlePage(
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
    val list: List<UserArticlePageList>,
    val map: Map
)
