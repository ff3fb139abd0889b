/*
 * Holds one page of news articles together with counters and flags that place it among the pages.
 */
package mall.kotlin.com.bglstore.model.net.response

data class Page(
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
    val list: List<NewsArticle>
)
