/*
 * Immutable response model for one list entry, holding text fields, two Long time values, an Int
 * status, a list of ActivityFileVo and four AdvertisementPic values.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AllActivityPageList(
    val id: Int,
    val title: String,
    val content: String,
    val startTime: Long,
    val endTime: Long,
    val status: Int,
    val activityFileVos: List<ActivityFileVo>,
    val advertisementPic: AdvertisementPic,
    val advertisementPicThumb: AdvertisementPic,
    val bannerPic: AdvertisementPic,
    val bannerPicThumb: AdvertisementPic
)
