/*
 * Ties one picture and its thumbnail to an article by article_id, with a creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ArticleDetailValuePicture(
    val id: Int,
    val article_id: Int,
    val picture: Picture,
    val picture_thumb: PictureThumb,
    val create_time: Long
)
