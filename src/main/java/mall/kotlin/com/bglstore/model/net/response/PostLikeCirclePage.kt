/*
 * One page of PostLikeCirclePageList items, with counts, flags and neighbouring page numbers for
 * moving between pages.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PostLikeCirclePage(
    val count: Int,
    val current: Int,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val list: List<PostLikeCirclePageList>,
    val map: Map,
    val next: Int,
    val previous: Int,
    val size: Int,
    val total: Int
)
