/*
 * Status reply whose optional numeric value defaults to null when omitted at construction.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStandard(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Double? = null,
)
