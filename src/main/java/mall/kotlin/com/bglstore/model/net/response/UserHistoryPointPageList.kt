/*
 * Immutable element type of UserHistoryPointPage.list, holding ids, point, description and a Long
 * create_time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserHistoryPointPageList(
    val create_time: Long,
    val description: String,
    val id: Int,
    val point: Int,
    val user_id: Int
)
