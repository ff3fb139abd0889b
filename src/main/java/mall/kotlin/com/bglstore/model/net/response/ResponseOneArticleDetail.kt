package mall.kotlin.com.bglstore.model.net.response

/**
 * The message is typed Any, so it may hold any value, not only text.
 */
data class ResponseOneArticleDetail(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: ArticleDetailValue
)
