/*
 * Carries a single String value alongside the response code, message and success flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAccessToken(val code: Int, val message: Any, val success: Boolean, val value: String)
