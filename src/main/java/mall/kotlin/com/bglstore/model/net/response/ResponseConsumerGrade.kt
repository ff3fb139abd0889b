/*
 * Immutable data class holding a numeric code, a success flag, a text message and one
 * ConsumerGrade value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseConsumerGrade(
        val code: Int,
        val success: Boolean,
        val message: String,
        val value: ConsumerGrade
)
