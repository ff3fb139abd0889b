/*
 * Ties a picture and its thumbnail record to an entry through article_id.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserArticlePageListPicture(
    val id: Int,
    val article_id: Int,
    val picture: Picture,
    val picture_thumb: UserArticlePageListPictureThumb,
    val create_time: Long
)
