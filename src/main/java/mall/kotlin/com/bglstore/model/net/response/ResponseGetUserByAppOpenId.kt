/*
 * Response envelope of status code, success flag, message and UserValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseGetUserByAppOpenId(val code: Int, val success:Boolean, val message: String, val value: UserValue)
