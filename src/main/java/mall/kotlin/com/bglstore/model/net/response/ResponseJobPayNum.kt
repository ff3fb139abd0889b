/*
 * Data class with a code, a success flag, a message and three Double amounts: value, pay and
 * deposit.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseJobPayNum(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Double,
    val pay: Double,
    val deposit: Double
)
