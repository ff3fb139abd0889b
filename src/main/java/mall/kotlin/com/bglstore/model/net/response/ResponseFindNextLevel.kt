/*
 * Holds UserUpperLevelValue entries and a Long createTime; message is typed Any, and user is
 * nullable.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseFindNextLevel(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val createTime: Long,
    val user: String?,
    val value: List<UserUpperLevelValue>
)
