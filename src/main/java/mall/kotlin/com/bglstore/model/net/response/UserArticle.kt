/*
 * Holds an article's heading, picture, text, view count and attached pictures.
 */
package mall.kotlin.com.bglstore.model.net.response

 data class UserArticle(
    val id: Int,
    val head: String,
    val picture: String,
    val content:String,
    val views: Int,
    val pictures: List<ArticleDetailValuePicture>
)
