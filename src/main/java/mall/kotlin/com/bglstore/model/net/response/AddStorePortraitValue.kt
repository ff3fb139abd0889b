/*
 * Data holder linking a Store to a portrait and thumbnail, both typed Any.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AddStorePortraitValue(
    val id: Int,
    val store: Store,
    val portrait: Any,
    val portraitThumb: Any,
    val createTime: Long,
    val deleted: Boolean
)
