/*
 * Holds a status code, success flag, a list of Banner items and an untyped message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseBanner(
    val code: Int,
    val success: Boolean,
    val list: List<Banner>,
    val message: Any
)
