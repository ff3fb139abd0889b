/*
 * Picture's fields under snake_case names, without Parcelable support.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SnakeCasePicture(
    val id: Int,
    val url:String,
    val create_time: Long,
    val is_deleted:Boolean,
    val type: String
)
