/*
 * Links a PortraitStore to its portrait and portraitThumb strings and a creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PortraitValue(
    val id: Int,
    val store: PortraitStore,
    val portrait: String,
    val portraitThumb: String,
    val createTime: Long,
    val deleted: Boolean
)
