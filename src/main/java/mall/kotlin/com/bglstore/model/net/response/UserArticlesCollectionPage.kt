/*
 * One page of collected articles, holding paging positions and totals beside the article records
 * in list.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserArticlesCollectionPage(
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
    val list: List<UserArticlesCollectionList>,
    val map: Map
)
