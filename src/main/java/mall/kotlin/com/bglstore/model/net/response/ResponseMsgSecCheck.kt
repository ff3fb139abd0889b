/*
 * Reply model holding a status code, success flag and one string value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseMsgSecCheck(
    val code: Int,
    val success: Boolean,
    val value: String
)
