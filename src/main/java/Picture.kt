/**
 * Has the same fields as PictureThumb, but the two types are not interchangeable.
 */
data class Picture(
    val id: Int,
    val url: String,
    val createTime: Long,
    val type: String,
    val deleted: Boolean
)
