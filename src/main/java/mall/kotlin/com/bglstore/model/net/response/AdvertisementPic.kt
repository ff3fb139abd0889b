/*
 * Immutable picture record, and AllActivityPageList holds four of these in each entry.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AdvertisementPic(
    val id: Int,
    val url: String,
    val create_time: Long,
    val is_deleted: Boolean,
    val type: String
)
