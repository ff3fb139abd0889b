/*
 * Carries a status code, a success flag and a single integer value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUserPoint(val code: Int, val success: Boolean, val value: Int)
