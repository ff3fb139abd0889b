/*
 * One point strategy entry: name, description, point value and creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PointStrategyPageList(
    val create_time: Long,
    val description: String,
    val id: Int,
    val name: String,
    val point: Int
)
