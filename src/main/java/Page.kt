/**
 * One page of news articles, with page numbers, totals and flags for neighbouring pages.
 */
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
