package mall.kotlin.com.bglstore.model.net.response

/**
 * A picture of a promotion activity.
 */
data class ActivityFileVo(
    val id: Int,
    val activity: Int,
    val file: AdvertisementPic? = null,
    val fileThumb: AdvertisementPic? = null
)
