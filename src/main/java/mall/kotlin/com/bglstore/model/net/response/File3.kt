package mall.kotlin.com.bglstore.model.net.response

/**
 * Differs from StorePageFile only in having an Int id and a Picture2 picture.
 */
data class File3(
    val id: Int,
    val picture: Picture2,
    val pictureThumb: PictureThumb,
    val create_time: Long
)
