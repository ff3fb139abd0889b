package mall.kotlin.com.bglstore.model.net.response

/**
 * Same fields and order as InstitutionPictureThumb, but with no Parcel reading or writing.
 */
data class StorePagePictureThumb(
    val id: Int,
    val url: String,
    val create_time: Long,
    val is_deleted: Boolean,
    val type: String
)
