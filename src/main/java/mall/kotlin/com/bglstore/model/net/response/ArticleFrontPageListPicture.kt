/*
 * Links one picture and its thumbnail to an article through article_id.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ArticleFrontPageListPicture(
val id: Int,
val article_id: Int,
val picture: Picture,
val picture_thumb: PictureThumb,
val create_time: Long
)
