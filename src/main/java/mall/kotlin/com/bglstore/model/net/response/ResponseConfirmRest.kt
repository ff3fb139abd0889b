/*
 * Immutable data class holding a numeric code, a success flag, a text message and a list of
 * ConfirmRestValue entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseConfirmRest(
        val code: Int,
        val success: Boolean,
        val message: String,
        val value: List<ConfirmRestValue>
)
