package mall.kotlin.com.bglstore.model.net.response

/**
 * Differs from StorePageFile only in having an Int id and a SnakeCasePicture picture.
 */
data class PostLikeCircleFile(
    val id: Int,
    val picture: SnakeCasePicture,
    val pictureThumb: PictureThumb,
    val create_time: Long
)
