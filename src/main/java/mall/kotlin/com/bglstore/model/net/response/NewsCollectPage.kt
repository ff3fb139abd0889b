/*
 * One page of NewsCollectList entries, with page position, neighbouring page numbers, totals and
 * hasPrev/hasNext flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class NewsCollectPage(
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
    val list: List<NewsCollectList>,
    val map: Map
)
