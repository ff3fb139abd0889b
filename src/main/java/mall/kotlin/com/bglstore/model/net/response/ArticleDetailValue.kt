/*
 * Holds an article detail response with its UserArticle, collected flag, head and content.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ArticleDetailValue(
    val id: Int,
    val userArticle: UserArticle,
    val is_collected:Boolean,
    val head:String,
    val content:String
)
