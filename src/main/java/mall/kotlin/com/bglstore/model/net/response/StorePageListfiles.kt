package mall.kotlin.com.bglstore.model.net.response

/**
 * 成员证件
 */
data class StorePageListfiles(
    val id: String,
//    持证照片
    val picture: Picture,
    val pictureThumb: PictureThumb,
    val create_time: Long
)
