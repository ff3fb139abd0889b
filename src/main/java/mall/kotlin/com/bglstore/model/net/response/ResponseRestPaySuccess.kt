/*
 * Carries a status code, success flag, message and a RestPayValue payload together.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRestPaySuccess(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: RestPayValue
)
