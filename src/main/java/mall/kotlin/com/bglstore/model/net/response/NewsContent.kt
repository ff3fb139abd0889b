/*
 * Holds a content string together with the newsId it belongs to.
 */
package mall.kotlin.com.bglstore.model.net.response

data class NewsContent(
    val id: Int,
    val newsId: Int,
    val content: String
)
