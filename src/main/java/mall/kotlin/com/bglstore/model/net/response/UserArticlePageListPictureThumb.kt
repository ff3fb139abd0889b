/*
 * Thumbnail record holding its url, type, creation time and deletion flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserArticlePageListPictureThumb(
    val id: Int,
    val url: String,
    val create_time: Long,
    val is_deleted: Boolean,
    val type: String
)
