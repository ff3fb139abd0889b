/*
 * One news article with its title, abstract, full content, status, view count and creation time,
 * plus a full-size picture and a thumbnail.
 */
package mall.kotlin.com.bglstore.model.net.response

data class NewsArticle(
    val id: Int,
    val newsItem: String,
    val title: String,
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val abstracts: String,
    val newsCollect: Any,
    val view: Int,
    val newsContents: Any,
    val content: String,
    val status: String,
    val createTime: Long
)
