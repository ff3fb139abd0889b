/*
 * Matches ResponsePrepayModule's fields, except the id is an Int and message a String.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePrepayModuleNew(
    val instructorAndExperiencerId: Int,
    val code: Int,
    val success: Boolean,
    val prepayId: String,
    val message: String,
    val nonceStr: String
)
