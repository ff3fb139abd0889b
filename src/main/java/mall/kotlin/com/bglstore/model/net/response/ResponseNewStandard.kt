/*
 * Data class pairing a status code, message and success flag with one order value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseNewStandard(
    val code: Int,
    val message: String,
    val success: Boolean,
    val value: ExperienceOrderInfo
)
