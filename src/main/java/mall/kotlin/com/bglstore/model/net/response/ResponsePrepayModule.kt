/*
 * Holds a prepay response with status, prepayId, nonceStr, a String id and an untyped message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePrepayModule(
    val instructorAndExperiencerId: String,
    val code: Int,
    val success: Boolean,
    val prepayId: String,
    val message: Any,
    val nonceStr: String
)
