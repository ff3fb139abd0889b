/**
 * Is a separate type from Picture, so one cannot be passed where the other is expected.
 */
data class PictureThumb(
    val id: Int,
    val url: String,
    val createTime: Long,
    val type: String,
    val deleted: Boolean
)
