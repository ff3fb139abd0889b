package mall.kotlin.com.bglstore.model.net.response

/**
 * Same shape as PostLikeCircleFile except that id is a String and picture is a Picture.
 */
data class StorePageFile(
    val id: String,
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val create_time: Long
)
